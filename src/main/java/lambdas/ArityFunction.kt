/*
 * A function type that can report how many arguments it takes.
 */
package lambdas

interface ArityFunction<R> : Function<R> {
    fun getArity(): Int
}
