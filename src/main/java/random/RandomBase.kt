/*
 * Builds range draws on four abstract primitives. Power-of-two spans use nextBits, other spans
 * reject biased draws, and spans that overflow retry until a value lands in range. default
 * forwards every call to a platform generator created in the companion.
 */
package random

import java.io.Serializable

abstract class RandomBase {
    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextIntBounded(until: Int): Int

    abstract fun nextLong(): Long

    companion object {

        @JvmField
        val default = DefaultRandomImpl()

        /**
         * default is created before this field but reads it only when called.
         */
        internal val defaultImpl: RandomBase =
            PlatformImplementations.INSTANCE.defaultPlatformRandom()
    }

    class DefaultRandomImpl : RandomBase(), Serializable {

        override fun nextBits(bitCount: Int): Int = defaultImpl.nextBits(bitCount)

        override fun nextInt(): Int = defaultImpl.nextInt()

        override fun nextIntBounded(until: Int): Int = defaultImpl.nextIntBounded(until)

        override fun nextIntRange(from: Int, until: Int): Int = defaultImpl.nextIntRange(from, until)

        override fun nextLong(): Long = defaultImpl.nextLong()

        override fun nextLongRange(from: Long, until: Long): Long = defaultImpl.nextLongRange(from, until)
    }

    open fun nextIntRange(from: Int, until: Int): Int {

        // Equal or reversed bounds throw IllegalArgumentException.
        require(until > from) { RandomRanges.boundsErrorMessage(from, until) }
        val range = until - from

        // The range overflowed: draw until a value falls inside it
        if (range <= 0 && range != Int.MIN_VALUE) {
            while (true) {
                val rnd = nextInt()
                if (from <= rnd && rnd < until) {
                    return rnd
                }
            }
        }

        // range and -range keeps only the lowest set bit, so it equals range only for powers of
        // two, e.g. 8 and -8 = 8.
        if (range and -range == range) {
            val bitCount = RandomRanges.fastLog2(range)

            val rnd: Int = nextBits(bitCount)
            return from + rnd
        }

        while (true) {
            val bits = nextInt().ushr(1)
            val value = bits % range
            // bits - value is where the block of range values holding bits starts; if that block
            // runs past Int.MAX_VALUE, the sum overflows to a negative number and the draw is
            // retried, which removes modulo bias. Example: range 3 and bits 2147483647 give
            // 2147483646 + 2, which overflows.
            if (bits - value + (range - 1) >= 0) {
                return from + value
            }
        }
    }

    open fun nextLongRange(from: Long, until: Long): Long {
        require(until > from) { RandomRanges.boundsErrorMessage(from, until) }
        val range = until - from

        // A non-positive range means until - from overflowed; that case uses the loop at the end.
        if (range > 0) {
            var rnd: Long
            if (range and -range == range) {
                val rangeLo = range.toInt()
                val rangeHi = (range ushr 32).toInt()

                rnd = if (rangeLo != 0) {
                    nextBits(RandomRanges.fastLog2(rangeLo)).toLong() and 0xFFFFFFFFL
                } else if (rangeHi == 1) {
                    nextInt().toLong() and 0xFFFFFFFFL
                } else {
                    // Larger powers of two: random high bits placed above a full unsigned low
                    // word.
                    val hi = (nextBits(RandomRanges.fastLog2(rangeHi)).toLong() shl 32)
                    val lo = (nextInt().toLong() and 0xFFFFFFFFL)
                    hi + lo
                }
                return from + rnd

            } else {
                while (true) {
                    val bits = nextLong().ushr(1)
                    rnd = bits % range

                    if (bits - rnd + (range - 1) >= 0L) {
                        return from + rnd
                    }
                }
            }
        }

        // Overflowed span: draw full Longs until one falls in [from, until).
        while (true) {
            val value = nextLong()
            if (from <= value && value < until) {
                return value
            }
        }
    }
}
