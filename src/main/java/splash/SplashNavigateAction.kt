/*
 * Zero-argument action that passes its fragment to SplashFragment.navigateToMain when invoked.
 */
package splash

import app.torreza.allippium.ui.splash.SplashFragment
import lambdas.AbstractLambda

class SplashNavigateAction(private val fragment: SplashFragment) : AbstractLambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() {
        SplashFragment.navigateToMain(fragment)
    }
}
