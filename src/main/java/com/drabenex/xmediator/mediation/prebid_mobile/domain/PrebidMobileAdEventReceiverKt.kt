/*
 * Broadcast action names and the message extra key shared by the render activity, which sends
 * them, and the receiver, which filters on each action. Both sides match on these exact strings.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain

const val ACTION_ON_READY_TO_DISPLAY = "com.drabenex.PrebidMobileAdEventReceiver.ON_READY_TO_DISPLAY"
const val ACTION_ON_DISPLAYED = "com.drabenex.PrebidMobileAdEventReceiver.ON_DISPLAYED"
const val ACTION_ON_FAIL_TO_LOAD = "com.drabenex.PrebidMobileAdEventReceiver.ON_FAIL_TO_LOAD"
const val ACTION_ON_CLICKED = "com.drabenex.PrebidMobileAdEventReceiver.ON_CLICKED"
const val ACTION_ON_CLOSED = "com.drabenex.PrebidMobileAdEventReceiver.ON_CLOSED"
const val EXTRA_MESSAGE = "com.drabenex.PrebidMobileAdEventReceiver.EXTRA_MESSAGE"
