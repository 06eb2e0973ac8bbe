package a6

import evtavia.ThreadLocalRandomSource
import random.RandomBase

/**
 * Picks the platform's generators; [a] is the one in use.
 */
class b_2 {

    /** The default generator: the platform's thread-local one. */
    fun b(): RandomBase = ThreadLocalRandomSource()

    companion object {
        @JvmField
        val a = b_2()
    }
}
