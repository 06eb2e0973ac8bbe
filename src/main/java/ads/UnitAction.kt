/*
 * Zero-argument function object that does nothing when invoked.
 */
package ads

import lambdas.AbstractLambda

object UnitAction : AbstractLambda<Unit>(arity = 0), () -> Unit {
    override fun invoke() {}
}
