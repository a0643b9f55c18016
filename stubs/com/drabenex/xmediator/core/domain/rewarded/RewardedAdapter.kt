// Stand-in for the xmediator mediation SDK (not rebuilt): the base of a rewarded-ad adapter. The SDK
// sets the listeners, calls onLoad, and onShowed with the activity that shows the ad.
package com.drabenex.xmediator.core.domain.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

abstract class RewardedAdapter {
    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var rewardListener: RewardListener? = null

    abstract fun onLoad()
    abstract fun onShowed(activity: Activity)
    abstract fun onDestroy()
    abstract fun isReady(): Boolean

    interface LoadListener {
        fun onLoaded()
        fun onFailedToLoad(error: AdapterLoadError)
    }

    interface ShowListener {
        fun onShowed()
        fun onNetworkImpression()
        fun onClicked()
        fun onDismissed()
    }

    interface RewardListener {
        fun onEarnReward()
    }
}
