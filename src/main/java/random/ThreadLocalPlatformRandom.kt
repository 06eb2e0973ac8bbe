/*
 * Gives PlatformRandom a Random taken from ImplStorage on every draw.
 */
package random

import java.util.Random

internal class ThreadLocalPlatformRandom : PlatformRandom() {

    private val implStorage = ImplStorage()

    override fun getRandom(): Random = implStorage.get()
}
