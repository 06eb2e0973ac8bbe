// Stand-in for the Google Mobile Ads SDK, which can't be had here: the ad errors, under the names that
// ads/AdsManager.kt calls. No ad is ever filled.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

/** An ad error: its code and message. */
open class a_2(val code: Int, val message: String)

/** An error to load an ad. */
class e_2(code: Int, message: String) : a_2(code, message)

/** Reports later on the main looper, as the SDK does, never from inside the call. */
internal fun later(report: () -> Unit) {
    Handler(Looper.getMainLooper()).post(report)
}

internal fun noFill() = e_2(3, "No fill.")

internal fun notShown() = a_2(0, "The ad was not loaded.")
