// Stand-in for the Google Mobile Ads SDK, which can't be had here: the ad request, the banner view and the
// full-screen callback, under the names that ads/AdsManager.kt calls. No ad is ever filled.
package m2

import android.content.Context
import android.widget.FrameLayout

/** An ad request; [a] is the request data that the loader is handed. */
class d_2(builder: a_2) {
    @JvmField
    val a: a_2 = builder

    /** Builds a request with no targeting. */
    class a_2
}

/** The banner: a frame that stays empty, since no ad is filled. */
class g_2(context: Context) : FrameLayout(context) {
    fun loadAd(request: d_2) {}
}

/** Full-screen callback: a() on dismissal, b(error) on a failure to show, c() once shown. */
abstract class h_2 {
    abstract fun a()
    abstract fun b(error: com.google.android.gms.ads.a_2)
    abstract fun c()
}
