// Stand-in for the Google Mobile Ads SDK, which can't be had here: the app-open loader, under the names that
// ads/AdsManager.kt calls. Every load reports no fill to the callback it was given.
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.later
import com.google.android.gms.ads.noFill

/** The mediation adapter the loader is made with. */
class ka

class s5_2 {
    private var listener: q3.lc? = null

    fun Z2(options: q3.qf) {}

    fun x3(listener: q3.lc) {
        this.listener = listener
    }

    fun o0(request: m2.d_2.a_2) {
        val listener = listener ?: return
        later { listener.callback.a(noFill()) }
    }
}
