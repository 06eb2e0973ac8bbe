/*
 * Single-method interface for one-argument functions; Kotlin lambdas convert to it.
 */
package functional

fun interface UnaryFunction<P1, R> : Function<R> {
    fun apply(p1: P1): R
}
