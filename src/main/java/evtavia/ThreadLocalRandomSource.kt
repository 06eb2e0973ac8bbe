/*
 * Serves PlatformRandom requests from the calling thread's ThreadLocalRandom, so each thread uses
 * its own generator.
 */
package evtavia

import random.PlatformRandom

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : PlatformRandom() {

    /**
     * The until bound is exclusive, and from must be below until or ThreadLocalRandom throws.
     */
    override fun nextIntRange(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLongRange(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun getRandom(): Random = ThreadLocalRandom.current()

}
