package random

/**
 * Helpers for the range draws of random.RandomBase.
 */
object RandomRanges {

    /** The message for an empty range [from, until). */
    fun boundsErrorMessage(from: Number, until: Number): String = "Random range is empty: [$from, $until)."

    /** The base-2 logarithm of a power of two. */
    fun fastLog2(powerOfTwo: Int): Int = 31 - Integer.numberOfLeadingZeros(powerOfTwo)
}
