// Stand-in for the StartApp SDK, which can't be had here: an ad that is never filled. loadAd reports
// onFailedToReceiveAd and showAd reports adNotDisplayed, later on the main looper, as the SDK does.
package com.startapp.sdk.adsbase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

/** What the listeners are handed. */
open class Ad

class StartAppAd(context: Context) : Ad() {

    fun loadAd(listener: AdEventListener) {
        // Never fills here; the StartApp SDK calls onReceiveAd once an ad is received.
        Handler(Looper.getMainLooper()).post { listener.onFailedToReceiveAd(this) }
    }

    fun showAd(listener: AdDisplayListener) {
        Handler(Looper.getMainLooper()).post { listener.adNotDisplayed(this) }
    }
}
