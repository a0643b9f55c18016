// Stand-in for the xmediator mediation SDK (not rebuilt): its dependency container, holding the
// host app's version.
package com.drabenex.xmediator.core.di

object DIComponent {
    var appVersion: String = ""
}
