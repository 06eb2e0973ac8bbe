// Stand-in for the Google Mobile Ads SDK, which can't be had here: the pieces with which ads/AdsManager.kt
// builds the app-open loader, under the names that it calls.
package q3

import android.content.Context
import com.google.android.gms.internal.ads.ka
import com.google.android.gms.internal.ads.s5_2

/** Turns the request data into what the loader takes. */
class kf {
    fun a(context: Context, data: m2.d_2.a_2): m2.d_2.a_2 = data

    companion object {
        @JvmField
        val a = kf()
    }
}

/** Hands the loader's result to the app-open load callback. */
class lc(val callback: o2.a_2.a_3, adUnitId: String)

/** The ad size of an app-open ad. */
class lf {
    companion object {
        fun g() = lf()
    }
}

/** Loader options: the orientation. */
class qf(val orientation: Int)

/** Makes the loader for an ad unit. */
class tf(clientFactory: Any, context: Context, size: lf, adUnitId: String, adapter: ka, version: Int) {
    fun d(context: Context, remote: Boolean): Any? = s5_2()
}

/** Holds the client factory. */
class vf {
    @JvmField
    val b = Any()

    companion object {
        @JvmField
        val f = vf()
    }
}
