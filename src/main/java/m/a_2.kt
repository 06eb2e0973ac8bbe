package m

/**
 * Helpers for the range draws of random.RandomBase.
 */
object a_2 {

    /** The message for an empty range [from, until). */
    fun a(from: Number, until: Number): String = "Random range is empty: [$from, $until)."

    /** The base-2 logarithm of a power of two. */
    fun b(powerOfTwo: Int): Int = 31 - Integer.numberOfLeadingZeros(powerOfTwo)
}
