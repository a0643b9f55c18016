/*
 * Turns the render activity's broadcasts back into PrebidMobileAdEvent calls. registerReceiver
 * subscribes one instance to all five actions, and each received action is routed to the matching
 * listener method. The listener may be set or swapped at any time.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

class PrebidMobileAdEventReceiver : BroadcastReceiver() {

    /**
     * While null, every received event is dropped.
     */
    var listener: PrebidMobileAdEvent? = null

    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            ACTION_ON_READY_TO_DISPLAY -> listener?.onInterstitialReadyForDisplay()
            // A broadcast without a message, such as one sent from onInterstitialFailedToLoad with
            // a null exception message, arrives as "".
            ACTION_ON_FAIL_TO_LOAD -> listener?.onInterstitialFailedToLoad(intent.getStringExtra(
                EXTRA_MESSAGE
            ) ?: "")
            ACTION_ON_DISPLAYED -> listener?.onInterstitialDisplayed()
            ACTION_ON_CLICKED -> listener?.onInterstitialClicked()
            ACTION_ON_CLOSED -> listener?.onInterstitialClosed()
        }
    }

    companion object {
        fun registerReceiver(
            context: Context,
            eventReceiver: PrebidMobileAdEventReceiver
        ) {
            IntentFilter().apply {
                addAction(ACTION_ON_READY_TO_DISPLAY)
                addAction(ACTION_ON_DISPLAYED)
                addAction(ACTION_ON_FAIL_TO_LOAD)
                addAction(ACTION_ON_CLICKED)
                addAction(ACTION_ON_CLOSED)
                // From API 33 a receiver registered at runtime must declare whether it is
                // exported, and this one is marked not exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(eventReceiver, this, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(eventReceiver, this)
                }
            }
        }

        fun unRegisterReceiver(
            context: Context,
            eventReceiver: PrebidMobileAdEventReceiver
        ) {
            // Must be paired with registerReceiver; Android throws IllegalArgumentException for a
            // receiver that is not registered.
            context.unregisterReceiver(eventReceiver)
        }
    }
}
