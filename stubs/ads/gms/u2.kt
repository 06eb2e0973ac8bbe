// Stand-in for the Google Mobile Ads SDK, which can't be had here: its error log, under the name that
// ads/AdsManager.kt calls.
package u2

import android.util.Log

object i0_2 {
    fun l(message: String, error: Throwable) {
        Log.e("Ads", message, error)
    }
}
