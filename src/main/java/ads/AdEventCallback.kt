/*
 * Adapts StartApp load results to a boolean callback: true when an ad arrives, false when
 * receiving one fails.
 */
package ads

import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import functional.UnaryFunction

class AdEventCallback(private val callback: UnaryFunction<in Boolean, Unit>) : AdEventListener {
    override fun onReceiveAd(ad: Ad) {
        callback.apply(true)
    }

    override fun onFailedToReceiveAd(ad: Ad) {
        callback.apply(false)
    }
}
