// Stand-in for the Google Mobile Ads SDK, which can't be had here: the interstitial, under the names that
// ads/AdsManager.kt calls. Every load reports no fill.
package v2

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.e_2
import com.google.android.gms.ads.later
import com.google.android.gms.ads.noFill
import com.google.android.gms.ads.notShown

class a_2 private constructor() {
    private var callback: m2.h_2? = null

    fun b(callback: m2.h_2) {
        this.callback = callback
    }

    fun d(activity: Activity) {
        later { callback?.b(notShown()) }
    }

    companion object {
        fun a(context: Context, adUnitId: String, request: m2.d_2, callback: b_2) {
            // Always reports no fill; the SDK hands back a loaded ad when one fills.
            later { callback.a(noFill()) }
        }
    }
}

/** Load callback: b(ad) when filled, a(error) when not. */
abstract class b_2 {
    abstract fun b(ad: a_2)
    abstract fun a(error: e_2)
}
