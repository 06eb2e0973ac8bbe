/*
 * Copies a collection into an array by walking its iterator, so the copy stays correct when the
 * element count differs from the reported size. The array grows by about half when more elements
 * arrive, and it is trimmed or null-terminated when fewer do.
 */
package lambdas

internal object ArrayUtils {
    val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // Every empty result is the one shared EMPTY array.
        if (size == 0) return EMPTY
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY

        var result: Array<Any?> = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // Example: when the array fills at 4 elements, (4 * 3 + 1) ushr 1 = 6.
                var newSize = (i * 3 + 1).ushr(1) // increase exponentially
                // Only overflow keeps newSize from exceeding i: cap it at Int.MAX_VALUE - 2, or
                // fail if the array is already that large.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            }
            if (!iterator.hasNext()) {
                // Fewer elements than reported: trim to the count actually read.
                return result.copyOf(i)
            }
        }
    }

    /**
     * The returned array is the same as [result] if the collection fits into the given array (i.e. its size is less or equal
     * to the size of the array). Then the element following the end of the collection is set to `null`.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> toArrayInto(collection: Collection<*>, result: Array<T>): Array<T> {
        val size = collection.size
        if (size == 0) {
            // An empty collection still nulls slot 0 of a non-empty result.
            if (result.size > 0) result[0] = null as T
            return result
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (result.size > 0) result[0] = null as T
            return result
        }

        // A result that is too small is replaced by a new array of its component type, sized to
        // the reported count.
        var array: Array<T> = if (size <= result.size)
            result
        else
            java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<T>

        var i = 0
        while (true) {
            array[i++] = iterator.next() as T
            if (i >= array.size) {
                // An exactly full array is returned with no null marker, even when it is result.
                if (!iterator.hasNext()) return array
                var newSize = (i * 3 + 1).ushr(1) // increase exponentially
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    newSize = Int.MAX_VALUE - 2
                }
                array = array.copyOf(newSize) as Array<T>

            } else if (!iterator.hasNext()) {
                // Only result gets a null marker after the last element; an allocated array is
                // trimmed to i instead.
                if (array === result) {
                    result[i] = null as T
                    return result
                }
                return array.copyOf(i) as Array<T>
            }
        }
    }
}
