/*
 * Handles a load result for the splash screen. On success it marks the fragment navigated and
 * observes its splash state again; on failure it loads a StartApp ad and hands the result to
 * SplashFlagAction.
 */
package splash

import ads.AdEventCallback
import ads.AdsManager
import app.torreza.allippium.ui.splash.SplashFragment
import functional.UnaryFunction
import lambdas.AbstractLambda

class SplashAdHandler(private val fragment: SplashFragment) : AbstractLambda<Unit>(1), UnaryFunction<Boolean, Unit> {
    override fun apply(value: Boolean) {
        if (value) {
            fragment.navigated = true
            SplashFragment.observeSplashState(fragment)
        } else {
            AdsManager.startAppProvider.value.loadAd(AdEventCallback(SplashFlagAction(fragment)))
        }
    }
}
