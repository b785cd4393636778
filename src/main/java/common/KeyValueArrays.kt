package common

/**
 * Result is two slots longer; index must be within 0..size.
 */
internal fun <K, V> Array<Any?>.insertKeyValue(index: Int, key: K, value: V): Array<Any?> {
    val array = arrayOfNulls<Any>(size + 2)

    // copy [0, index).
    copyInto(array, 0, 0, index)

    // copy elements following the specified index.
    copyInto(array, index + 2, index, size)

    array[index] = key
    array[index + 1] = value

    return array
}

/**
 * The tail copy must run before the [targetIndex, srcIndex) shift, which overwrites srcIndex + 1.
 */
internal fun <K, V> Array<Any?>.insertPairShifting(srcIndex: Int, targetIndex: Int, key: K, value: V): Array<Any?> {
    val array = copyOf(size + 1)

    // copy elements following the specified index.
    array.copyInto(array, srcIndex + 2, srcIndex + 1, size)

    // copy [targetIndex, srcIndex)
    array.copyInto(array, targetIndex + 2, targetIndex, srcIndex)

    array[targetIndex] = key
    array[targetIndex + 1] = value

    return array
}

/**
 * size must be at least 2, or creating the array fails on a negative size.
 */
internal fun Array<Any?>.removeKeyValue(index: Int): Array<Any?> {
    val array = arrayOfNulls<Any>(size - 2)

    // copy [0, index)
    copyInto(array, 0, 0, index)

    // copy elements following the specified index.
    // Note that the start index is [index + 2] to skip the removed key and value
    copyInto(array, index, index + 2, size)

    return array
}

internal fun Array<Any?>.removeAt(index: Int): Array<Any?> {
    val array = arrayOfNulls<Any>(size - 1)

    // copy [0, index)
    copyInto(array, 0, 0, index)

    // copy elements following the specified index.
    copyInto(array, index, index + 1, size)

    return array
}
