/*
 * Lazily gives each thread its own generator the first time that thread calls get.
 */
package random

import java.util.Random

/**
 * One java.util.Random per thread.
 */
internal class ImplStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
