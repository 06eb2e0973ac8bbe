package random

import java.util.Random

internal abstract class PlatformRandom : RandomBase() {

    abstract fun getRandom(): Random

    override fun nextBits(bitCount: Int): Int {
        // All ones for a positive bit count, zero for a bit count of zero
        val mask = (-bitCount) shr 31
        // A shift of 32 acts as 0 in Kotlin, so the mask is what makes a zero bit count return 0.
        val value = getRandom().nextInt() ushr (32 - bitCount)
        return value and mask
    }

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextIntBounded(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

}
