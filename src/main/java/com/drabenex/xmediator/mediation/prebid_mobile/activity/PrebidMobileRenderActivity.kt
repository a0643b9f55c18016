/*
 * Shows a Prebid rendered interstitial in its own full-screen activity and reports its progress
 * back to the app through broadcasts. On creation it reads the log tag from the launch Intent and
 * fetches params from ParamsCache with that tag as the key. It then loads through an
 * InterstitialController, whose listener calls show once the ad is ready. Each controller event is
 * re-sent as a package-scoped broadcast, so the receiver that was registered before launch gets
 * the events. A timer allows back navigation only after loadTimeout, and dispose, run from
 * onDestroy, stops the timer and destroys the controller one time.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.R
import com.drabenex.xmediator.mediation.prebid_mobile.domain.ACTION_ON_CLICKED
import com.drabenex.xmediator.mediation.prebid_mobile.domain.ACTION_ON_CLOSED
import com.drabenex.xmediator.mediation.prebid_mobile.domain.ACTION_ON_DISPLAYED
import com.drabenex.xmediator.mediation.prebid_mobile.domain.ACTION_ON_FAIL_TO_LOAD
import com.drabenex.xmediator.mediation.prebid_mobile.domain.ACTION_ON_READY_TO_DISPLAY
import com.drabenex.xmediator.mediation.prebid_mobile.domain.EXTRA_MESSAGE
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.getPrebidMobile
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.rendering.bidding.display.BidResponseCache
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

class PrebidMobileRenderActivity : AppCompatActivity() {
    private var controller: InterstitialController? = null
    /**
     * Stays false until the timer task runs, and while it is false onBackPressed ignores the
     * press.
     */
    private var isBackNavigationEnabled = false
    private lateinit var logTag: String
    private var timerTask: TimerTask? = null
    private val timer = Timer()
    /**
     * Delay in milliseconds, 10 s here, before back navigation is allowed; the back-press warning
     * also logs this value.
     */
    private val loadTimeout = 10_000L
    /**
     * Set to false only by dispose; while false, a late ready callback no longer shows the ad and
     * dispose does nothing.
     */
    private val isValidSession = AtomicBoolean(true)

    private val loadControllerListener = object : InterstitialControllerListener {
        override fun onInterstitialReadyForDisplay() {
            if (isValidSession.get()) {
                sendEventBroadcast(ACTION_ON_READY_TO_DISPLAY)
                controller?.show()
            }
        }

        override fun onInterstitialClicked() {
            sendEventBroadcast(ACTION_ON_CLICKED)
        }

        override fun onInterstitialFailedToLoad(exception: AdException) {
            // If the exception has no message, the broadcast carries no extra and the receiver
            // hands on an empty string.
            sendEventBroadcast(ACTION_ON_FAIL_TO_LOAD, exception.message)
            finish()
        }

        override fun onInterstitialDisplayed() {
            // Cancelling here means a timer that has not fired never enables back navigation, so
            // from here on the ad's close callback is what finishes the activity.
            timer.cancel()
            sendEventBroadcast(ACTION_ON_DISPLAYED)
        }

        override fun onInterstitialClosed() {
            sendEventBroadcast(ACTION_ON_CLOSED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty tag, which is then also used as the ParamsCache key.
        logTag = intent.getStringExtra(LOG_TAG) ?: ""
        setVisualConfiguration()
        setContentView(R.layout.activity_prebid_mobile_render)
        // Started before the load, so the 10 s count from creation and not from when the ad is
        // ready.
        setBackNavigationTimer()
        controller = InterstitialController(this, loadControllerListener)
        val params = ParamsCache.getPrebidMobileParams(logTag)
        if (params != null) {
            loadAd(params)
        } else {
            XMediatorLogger.warning(Category.getPrebidMobile()) { "$logTag PrebidMobileRenderActivity#onCreate: Params unavailable" }
            sendEventBroadcast(ACTION_ON_FAIL_TO_LOAD, "params_unavailable")
            finish()
        }
    }

    private fun loadAd(params: PrebidMobileParams) {
        // When BidResponseCache holds keywords for this bid id, the controller loads by that id
        // with the rewarded flag; otherwise it gets the full configuration and bid response.
        val keywords = BidResponseCache.getInstance().getKeywords(params.bidResponse.id)
        if (keywords == null) {
            controller?.loadAd(params.adUnitConfiguration, params.bidResponse)
        } else {
            controller?.loadAd(params.bidResponse.id, params.adUnitConfiguration.isRewarded)
        }
    }

    private fun setVisualConfiguration() {
        setOrientation()
    }

    private fun setOrientation() {
        // Locks the activity to the orientation it was created in, so a portrait start stays
        // portrait.
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun setBackNavigationTimer() {
        val task = object : TimerTask() {
            override fun run() {
                // Cancelling inside the task ends the Timer's thread after this single run; the
                // Timer cannot be scheduled again.
                timer.cancel()
                isBackNavigationEnabled = true
            }
        }
        timerTask = task
        timer.schedule(task, loadTimeout)
    }

    override fun onDestroy() {
        dispose()
        XMediatorLogger.info(Category.getPrebidMobile()) { "$logTag PrebidMobileRenderActivity#onDestroy" }
        super.onDestroy()
    }

    /**
     * super is never called, so presses are swallowed before the timeout; after it, a press
     * reports fail-to-load with "on_back_pressed_by_timeout" rather than closed.
     */
    override fun onBackPressed() {
        if (isBackNavigationEnabled) {
            XMediatorLogger.warning(Category.getPrebidMobile()) { "$logTag PrebidMobileRenderActivity#onBackPressed -> by timeout $loadTimeout ms" }
            sendEventBroadcast(ACTION_ON_FAIL_TO_LOAD, "on_back_pressed_by_timeout")
            finishAfterTransition()
        }
    }

    private fun dispose() {
        // A second call finds the flag already false and returns.
        if (isValidSession.get()) {
            isValidSession.set(false)
            timerTask?.cancel()
            timer.cancel()
            timer.purge()
            timerTask = null
            controller?.destroy()
            controller = null
        }
    }

    private fun sendEventBroadcast(action: String, message: String? = null) {
        Intent(action).run {
            if (message != null) putExtra(EXTRA_MESSAGE, message)
            // Restricts delivery to receivers inside this app's package.
            setPackage(packageName)
            sendBroadcast(this)
        }
    }

    companion object {
        const val LOG_TAG = "LOG_TAG"

        /**
         * The caller must have cached params under the same logTag; otherwise onCreate broadcasts
         * "params_unavailable" and finishes at once.
         */
        fun launch(context: Context, logTag: String) {
            Intent(context, PrebidMobileRenderActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra(LOG_TAG, logTag)
                context.startActivity(this)
            }
        }
    }
}
