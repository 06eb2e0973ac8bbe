/*
 * On true, continues the splash flow. On false, it requests an interstitial and passes the result
 * to SplashAdHandler, the next step in the fallback chain.
 */
package splash

import ads.AdsManager
import app.torreza.allippium.ui.splash.SplashFragment
import functional.UnaryFunction
import lambdas.AbstractLambda

class SplashInterstitialHandler(private val fragment: SplashFragment) : AbstractLambda<Unit>(1), UnaryFunction<Boolean, Unit> {
    override fun apply(value: Boolean) {
        if (value) {
            fragment.navigated = true
            SplashFragment.observeSplashState(fragment)
        } else {
            AdsManager.loadInterstitialAd(SplashAdHandler(fragment))
        }
    }
}
