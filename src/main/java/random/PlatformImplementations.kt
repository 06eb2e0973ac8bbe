/*
 * Hands out the default random generator through one shared instance.
 */
package random

import evtavia.ThreadLocalRandomSource

/**
 * Picks the platform's generators; [INSTANCE] is the one in use.
 */
class PlatformImplementations {

    /** The default generator: the platform's thread-local one. */
    fun defaultPlatformRandom(): RandomBase = ThreadLocalRandomSource()

    companion object {
        // JvmField exposes INSTANCE as a static field for Java callers.
        @JvmField
        val INSTANCE = PlatformImplementations()
    }
}
