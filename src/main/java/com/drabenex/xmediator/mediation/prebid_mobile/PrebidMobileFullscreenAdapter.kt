/*
 * Adapts a Prebid Mobile fullscreen ad to the mediator's rewarded adapter contract. Loading builds
 * params asynchronously from loadParams and caches them under logTag in ParamsCache. It then
 * preloads through an InterstitialController, whose listener reports the load result and, on
 * success, stores the bid response in BidResponseCache. Showing registers eventReceiver on the
 * showing activity and launches PrebidMobileRenderActivity with logTag, and events from that
 * rendering come back through prebidMobileAdEvent. onDestroy unregisters the receiver, disposes
 * the preload controller and drops the cached params.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.activity.ParamsCache
import com.drabenex.xmediator.mediation.prebid_mobile.activity.PrebidMobileRenderActivity
import com.drabenex.xmediator.mediation.prebid_mobile.domain.PrebidMobileAdEvent
import com.drabenex.xmediator.mediation.prebid_mobile.domain.PrebidMobileAdEventReceiver
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobile
import com.drabenex.xmediator.mediation.prebid_mobile.utils.PBMErrorParser
import java.lang.ref.WeakReference
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.rendering.bidding.display.BidResponseCache
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

internal class PrebidMobileFullscreenAdapter(
    private val loadParams: PrebidMobileLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val logTag: String,
) : RewardedAdapter() {

    /**
     * Set in onParamSuccess before loadAd is called, so the preload ready callback can read the
     * bid response to cache.
     */
    private var prebidMobileParams: PrebidMobileParams? = null
    /**
     * Lives only for the preload; preloadDispose destroys and clears it once the load succeeds or
     * fails, or on destroy.
     */
    private var preLoadController: InterstitialController? = null
    /**
     * Activity that eventReceiver was registered on in onShowed; onDestroy must unregister from
     * this same context, and null means there is nothing to unregister.
     */
    private var lastContext: Context? = null

    /**
     * A single lazily created instance, so registering and unregistering refer to the same
     * receiver object.
     */
    private val eventReceiver by lazy { PrebidMobileAdEventReceiver() }

    override fun onLoad() {

        // Param creation reports through a callback, and the load outcome is reported from inside
        // it rather than from onLoad itself.
        PrebidMobileParams.createFrom(loadParams) { result ->
            when (result) {
                is Either.Success -> {
                    // The weak reference is empty if the activity has been collected; the load
                    // then fails with Unexpected, because a controller cannot be built without an
                    // activity.
                    activityWeakReference.get()?.let { activity ->
                        onParamSuccess(result, activity)
                    } ?: run {

                        XMediatorLogger.warning(Category.prebidMobile) {
                            logTag + " - activity is missing, PrebidMobile banner can't be loaded"
                        }

                        loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
                    }
                }

                is Either.Error -> {

                    XMediatorLogger.warning(Category.prebidMobile) {
                        logTag + " onFailedToLoad with error: ${result.error}"
                    }
                    loadListener?.onFailedToLoad(result.error)
                }
            }
        }
    }

    private fun onParamSuccess(
        result: Either.Success<AdapterLoadError, PrebidMobileParams>,
        activity: Activity,
    ) {

        XMediatorLogger.info(Category.prebidMobile) {
            logTag + " onParamSuccess"
        }

        val successfulResult = result.value
        // The key is logTag, the same value later passed to PrebidMobileRenderActivity.launch and
        // used by removeParams in onDestroy.
        ParamsCache.addParams(logTag, result.value)

        val controller = InterstitialController(activity, preLoadControllerListener)

        // Assigned before loadAd so the ready callback finds the params when it reads this field.
        prebidMobileParams = successfulResult
        controller.loadAd(
            successfulResult.adUnitConfiguration,
            successfulResult.bidResponse
        )
        preLoadController = controller
    }

    /**
     * Handles only the preload outcome; the click, display and close callbacks are empty because
     * display events arrive through prebidMobileAdEvent instead.
     */
    private val preLoadControllerListener = object : InterstitialControllerListener {
        override fun onInterstitialReadyForDisplay() {

            XMediatorLogger.info(Category.prebidMobile) {
                logTag + " preload onInterstitialReadyForDisplay"
            }

            val params = prebidMobileParams

            // Keeps the preloaded bid response in the shared cache
            if (params != null) {
                // Cached under the bid response's own id.
                BidResponseCache.getInstance()
                    .putBidResponse(params.bidResponse.id, params.bidResponse)
            }

            // The controller is disposed before onLoaded is reported, so no preload controller
            // remains once the ad counts as loaded.
            preloadDispose()
            loadListener?.onLoaded()
        }

        override fun onInterstitialFailedToLoad(exception: AdException) {

            XMediatorLogger.warning(Category.prebidMobile) {
                logTag + " preload onInterstitialFailedToLoad with error: ${exception.message}"
            }

            preloadDispose()

            // Parses the exception message into adapterCode, errorName and reason for
            // RequestFailed; the same parsing is used for failures reported by the render
            // activity.
            val parsedAdException = PBMErrorParser(exception.message)

            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    parsedAdException.adapterCode,
                    parsedAdException.errorName,
                    parsedAdException.reason
                )
            )
        }

        override fun onInterstitialClicked() {}
        override fun onInterstitialDisplayed() {}
        override fun onInterstitialClosed() {}
    }

    /**
     * Receives events relayed through eventReceiver after onShowed sets it as the listener.
     */
    private val prebidMobileAdEvent = object : PrebidMobileAdEvent {

        override fun onInterstitialReadyForDisplay() {
            XMediatorLogger.info(Category.prebidMobile) {
                logTag + " onInterstitialReadyForDisplay"
            }
        }

        override fun onInterstitialClicked() {
            XMediatorLogger.info(Category.prebidMobile) {
                logTag + " onInterstitialClicked"
            }
            showListener?.onClicked()
        }

        override fun onInterstitialFailedToLoad(message: String) {

            XMediatorLogger.warning(Category.prebidMobile) {
                "$logTag onFailedToLoad with error: $message"
            }

            val parsedAdException = PBMErrorParser(message)

            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    parsedAdException.adapterCode,
                    parsedAdException.errorName,
                    parsedAdException.reason
                )
            )
        }

        override fun onInterstitialDisplayed() {

            XMediatorLogger.info(Category.prebidMobile) {
                logTag + " onInterstitialDisplayed"
            }

            // A single displayed event is reported both as shown and as a network impression.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onInterstitialClosed() {

            XMediatorLogger.info(Category.prebidMobile) {
                logTag + " onInterstitialClosed"
            }

            // The reward is granted on every close; both listeners are nulled afterwards, so a
            // repeated close event neither rewards nor dismisses a second time.
            rewardListener?.onEarnReward()
            rewardListener = null
            showListener?.onDismissed()
            showListener = null
        }
    }

    override fun onShowed(activity: Activity) {

        XMediatorLogger.info(Category.prebidMobile) {
            logTag + " onShowed"
        }

        lastContext = activity

        // The listener is set before registering so that no incoming event finds the receiver
        // without a handler.
        eventReceiver.listener = prebidMobileAdEvent
        PrebidMobileAdEventReceiver.registerReceiver(activity, eventReceiver)

        PrebidMobileRenderActivity.launch(activity, logTag)
    }

    override fun onDestroy() {

        val activity = lastContext

        if (activity != null) {
            // Any exception from unregistering is logged, and lastContext then stays set.
            try {
                PrebidMobileAdEventReceiver.unRegisterReceiver(activity, eventReceiver)
                lastContext = null
            } catch (e: Exception) {
                XMediatorLogger.error(Category.prebidMobile) {
                    logTag + " error unRegisterReceiver -> ${e.message}"
                }
            }
        }

        // Runs whether or not the ad was ever shown, so a destroy during preload also releases the
        // controller.
        preloadDispose()
        ParamsCache.removeParams(logTag)

        XMediatorLogger.info(Category.prebidMobile) {
            logTag + " onDestroy"
        }
    }

    /**
     * Always returns true, whether or not the load has finished.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * After the first call the field is null, so further calls do nothing.
     */
    private fun preloadDispose() {
        preLoadController?.destroy()
        preLoadController = null
    }
}
