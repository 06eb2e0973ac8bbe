/*
 * Continues the splash flow whatever the result: marks the fragment navigated and observes its
 * splash state again.
 */
package splash

import app.torreza.allippium.ui.splash.SplashFragment
import functional.UnaryFunction
import lambdas.AbstractLambda

class SplashFlagAction(private val fragment: SplashFragment) : AbstractLambda<Unit>(arity = 1), UnaryFunction<Boolean, Unit> {
    override fun apply(value: Boolean) {
        fragment.navigated = true
        SplashFragment.observeSplashState(fragment)
    }
}
