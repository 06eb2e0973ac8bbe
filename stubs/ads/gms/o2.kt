// Stand-in for the Google Mobile Ads SDK, which can't be had here: the app-open ad, under the names that
// ads/AdsManager.kt calls. It is loaded through q3 and com.google.android.gms.internal.ads, never filled.
package o2

import android.app.Activity
import com.google.android.gms.ads.e_2
import com.google.android.gms.ads.later
import com.google.android.gms.ads.notShown

class a_2 private constructor() {
    private var callback: m2.h_2? = null

    fun a(callback: m2.h_2) {
        this.callback = callback
    }

    fun b(activity: Activity) {
        later { callback?.b(notShown()) }
    }

    /** Load callback: b(ad) when filled, a(error) when not. */
    abstract class a_3 {
        abstract fun b(ad: a_2)
        abstract fun a(error: e_2)
    }
}
