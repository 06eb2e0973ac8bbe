// Stand-in for the Google Mobile Ads SDK, which can't be had here: its precondition check and its log, under
// the names that ads/AdsManager.kt calls.
package com.google.android.gms.common.internal

/** Returns the value, or throws with the message when it is null. */
object h_2 {
    fun <T> f(value: T?, message: Any): T = value ?: throw NullPointerException(message.toString())
}
