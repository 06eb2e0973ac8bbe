/*
 * Loads, caches and shows full-screen ads with a fallback chain: an app open ad falls back to
 * interstitialAd, which falls back to a StartApp ad, and each step receives the same
 * onAdDismissed. The nested load callbacks fill the private ad fields. AppOpenAdListener and
 * InterstitialAdListener clear those fields after dismissal and start a reload whose result is
 * ignored. isShowingAd is set by the display listeners and makes every show method return early
 * while an ad is on screen.
 */
package ads

import android.app.Activity
import android.os.RemoteException
import android.widget.FrameLayout
import app.torreza.allippium.App
import com.google.android.gms.internal.ads.ka
import com.google.android.gms.internal.ads.s5_2
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import functional.UnaryFunction
import java.util.Date
import java.util.Objects
import kotlin.jvm.internal.Ref
import lambdas.AbstractLambda
import master.girl.skins.rb.R
import q3.kf
import q3.lc
import q3.lf
import q3.qf
import q3.tf
import q3.vf
import u2.i0_2

object AdsManager {

    /**
     * Built on the first read of adRequest, then reused by every load in this object.
     */
    private val adRequestProvider: Lazy<m2.d_2> = lazy {
        val builder = m2.d_2.a_2()
        m2.d_2(builder)
    }
    val adRequest: m2.d_2
        get() = adRequestProvider.value
    private var appOpenAd: o2.a_2? = null
    private var appOpenLoadTime: Long = 0L
    private var interstitialAd: v2.a_2? = null
    private var firstInterstitialSkipped: Boolean = false
    /**
     * True from a listener's display callback until dismissal; while true, every show method
     * returns without showing anything or calling its callback.
     */
    private var isShowingAd = false
    val startAppProvider: Lazy<StartAppAd> =
        lazy { StartAppAd(App.getInstance()) }

    fun addBannerAd(activity: Activity, container: FrameLayout) {
        val layoutState = Ref.BooleanRef()
        val adView = m2.g_2(activity)
        container.addView(adView)
        container.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(layoutState, adView, container, activity))
    }

    fun loadInterstitialAd(onFinish: UnaryFunction<in Boolean, Unit>) {
        // A cached interstitial reports true at once, without a new request.
        if (interstitialAd != null) {
            onFinish.apply(true)
            return
        }
        v2.a_2.a(
            App.getInstance(),
            App.getInstance().getString(R.string.ads_inter),
            adRequest,
            InterstitialLoadCallback(onFinish)
        )
    }

    // Shows an interstitial only on every second call.
    fun toggleInterstitial(activity: Activity) {
        // Calls 1, 3 and 5 only set the flag; calls 2, 4 and 6 show with a no-op dismissal action
        // and clear it.
        if (!firstInterstitialSkipped) {
            firstInterstitialSkipped = true
            return
        } else {
            showInterstitialAd(activity, InterstitialNoOpAction)
            firstInterstitialSkipped = false
            return
        }
    }

    // Falls back to a StartApp ad while no interstitial is loaded.
    fun showInterstitialAd(activity: Activity, onAdDismissed: () -> Unit) {
        if (isShowingAd) return
        if (interstitialAd == null) {
            // Requests an interstitial for a later call, ignoring the result, and shows StartApp
            // now.
            loadInterstitialAd(InterstitialSkipBoolean)
            showStartAppAd(onAdDismissed)
            return
        }
        // The listener clears interstitialAd and reloads on dismissal, or falls back to StartApp
        // if showing fails.
        interstitialAd!!.b(InterstitialAdListener(onAdDismissed))
        interstitialAd!!.d(activity)
    }

    // A loaded app open ad is used for at most four hours.
    fun isAppOpenAdValid(): Boolean {
        val now = Date().time
        // Example: an ad loaded at t stays valid up to t + 14,399,999 ms (4 h = 14,400,000 ms); a
        // null ad is never valid.
        return appOpenAd != null && now - appOpenLoadTime < 4 * 60 * 60 * 1000
    }

    fun loadAppOpenAd(callback: UnaryFunction<in Boolean, Unit>) {
        // A still-valid cached ad reports true at once; an expired one goes on to a fresh load.
        if (isAppOpenAdValid()) {
            callback.apply(true)
            return
        }
        val app = App.getInstance()
        val adUnitId = App.getInstance().getString(R.string.ads_app_open)
        val loadCallback = AppOpenLoadCallback(callback)
        com.google.android.gms.common.internal.h_2.f(adUnitId, "adUnitId cannot be null.")
        com.google.android.gms.common.internal.h_2.f(adRequest, "AdRequest cannot be null.")
        val requestData = adRequest.a
        val adapter = ka()
        val parcelFactory = kf.a
        try {
            val sizeConfig = lf.g()
            val clientFactory = vf.f.b
            Objects.requireNonNull(clientFactory)
            val loader = tf(clientFactory, app, sizeConfig, adUnitId, adapter, 1).d(app, false) as s5_2?
            val options = qf(1)
            // With no loader, nothing is requested and callback is never called.
            if (loader != null) {
                loader.Z2(options)
                loader.x3(lc(loadCallback, adUnitId))
                loader.o0(parcelFactory.a(app, requestData))
            }
        } catch (e: RemoteException) {
            i0_2.l("#007 Could not call remote method.", e)
        }
    }

    // Falls back to an interstitial while no valid app open ad is loaded.
    fun showAppOpenAd(activity: Activity, onAdDismissed: () -> Unit) {
        if (isShowingAd) return
        // A missing or expired ad triggers a reload and the interstitial path instead, which
        // carries onAdDismissed along.
        if (!isAppOpenAdValid()) {
            loadAppOpenAd(AppOpenLoadNoOp)
            showInterstitialAd(activity, onAdDismissed)
            return
        }
        appOpenAd!!.a(AppOpenAdListener(onAdDismissed, activity))
        appOpenAd!!.b(activity)
    }

    fun showStartAppAd(onAdDismissed: () -> Unit) {
        if (isShowingAd) return
        // onAdDismissed runs both when the ad is hidden and when it is not displayed.
        val displayListener = StartAppDisplayListener(onAdDismissed)
        startAppProvider.value.showAd(displayListener)
    }
    /**
     * Stores the loaded ad in interstitialAd or clears it on error, then reports true or false to
     * onFinish.
     */
    class InterstitialLoadCallback(private val onFinish: UnaryFunction<in Boolean, Unit>) : v2.b_2() {
        override fun b(ad: v2.a_2) {
            interstitialAd = ad
            onFinish.apply(true)
        }

        override fun a(error: com.google.android.gms.ads.e_2) {
            interstitialAd = null
            onFinish.apply(false)
        }
    }

    /**
     * Like InterstitialLoadCallback, but it also timestamps the ad; an error resets both fields so
     * isAppOpenAdValid returns false.
     */
    class AppOpenLoadCallback(private val callback: UnaryFunction<in Boolean, Unit>) :
        o2.a_2.a_3() {
        override fun b(ad: o2.a_2) {
            appOpenAd = ad
            appOpenLoadTime = Date().time
            callback.apply(true)
        }

        override fun a(error: com.google.android.gms.ads.e_2) {
            appOpenAd = null
            appOpenLoadTime = 0L
            callback.apply(false)
        }
    }

    class StartAppDisplayListener(private val onAdDismissed: () -> Unit) : AdDisplayListener {

        override fun adHidden(ad: Ad) {
            isShowingAd = false
            onAdDismissed()
        }

        override fun adDisplayed(ad: Ad) {
            isShowingAd = true
        }

        override fun adClicked(ad: Ad) {
        }

        /**
         * Failure still calls onAdDismissed so the caller moves on; isShowingAd is left unchanged.
         */
        override fun adNotDisplayed(ad: Ad) {
            onAdDismissed()
        }
    }

    class AppOpenAdListener(private val onAdDismissed: () -> Unit, private val activity: Activity) :
        m2.h_2() {
        override fun a() {
            // Must be cleared before reloading, or loadAppOpenAd would treat the spent ad as valid
            // and return early.
            appOpenAd = null
            loadAppOpenAd(AppOpenReloadNoOp)
            isShowingAd = false
            onAdDismissed()
        }

        override fun b(error: com.google.android.gms.ads.a_2) {
            // A failed show falls back to the interstitial path with the same activity and action.
            showInterstitialAd(activity, onAdDismissed)
        }

        override fun c() {
            isShowingAd = true
        }

        object AppOpenReloadNoOp : AbstractLambda<Unit>(1), UnaryFunction<Boolean, Unit> {
            override fun apply(value: Boolean) {}
        }
    }

    object InterstitialSkipBoolean : AbstractLambda<Unit>(1), UnaryFunction<Boolean, Unit> {
        override fun apply(value: Boolean) {}
    }

    object InterstitialNoOpAction : AbstractLambda<Unit>(0), () -> Unit {
        override fun invoke() {}
    }

    class InterstitialAdListener(private val action: () -> Unit) : m2.h_2() {
        override fun a() {
            // Cleared first, or loadInterstitialAd would report true for the spent ad and skip the
            // reload.
            interstitialAd = null
            loadInterstitialAd(InterstitialReloadNoOp)
            isShowingAd = false
            action()
        }

        override fun b(error: com.google.android.gms.ads.a_2) {
            // A failed show falls back to StartApp with the same action.
            showStartAppAd(action)
        }

        override fun c() {
            isShowingAd = true
        }

        object InterstitialReloadNoOp : AbstractLambda<Unit>(1), UnaryFunction<Boolean, Unit> {
            override fun apply(value: Boolean) {}
        }
    }

    object AppOpenLoadNoOp : AbstractLambda<Unit>(1), UnaryFunction<Boolean, Unit> {
        override fun apply(value: Boolean) {}
    }

}
