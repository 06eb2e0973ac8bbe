/*
 * Base for serializable function objects that report a fixed arity and print their first declared
 * interface type.
 */
package lambdas

import java.io.Serializable

abstract class AbstractLambda<R>(private val arity: Int) : ArityFunction<R>, Serializable {
    override fun getArity(): Int {
        return arity
    }

    override fun toString(): String {
        return javaClass.genericInterfaces[0].toString().removePrefix("kotlin.jvm.functions.")
    }
}
