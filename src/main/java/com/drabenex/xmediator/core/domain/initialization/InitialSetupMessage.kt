/*
 * Builds the startup log line as a () -> String, so the app version and client version are read
 * only when invoke() is called.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.DIComponent

internal class InitialSetupMessage(private val appKey: String, private val initSettings: InitSettings) :
    () -> String {

    override fun invoke(): String =
        "Running XMediator 1.16.1 | AppKey: $appKey | AppVersion: ${DIComponent.appVersion} | Client version: ${initSettings.clientVersion}"
}
