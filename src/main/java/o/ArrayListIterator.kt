/*
 * Walks a list stored as a trie of 32-element blocks plus a tail array, in both directions.
 * Positions in the trie are read through TrieIterator; tail is indexed by position minus
 * trieIterator.offset().
 */
package o

import java.util.NoSuchElementException

class ArrayListIterator<T>(root: Array<Any>, private val tail: Array<out T>, position: Int, size: Int, rootSize: Int) : PositionedListIterator<T>(position, size) {
    private val trieIterator: TrieIterator<T>

    init {
        // Elements below the last full block of 32 are read from the trie, the rest from tail
        val trieSize = (size - 1) and 31.inv()
        // Size 70 gives trieSize 64, with the tail holding 64..69. Size 64 gives 32, so the tail
        // keeps 1 to 32 elements.
        trieIterator = TrieIterator(root, Math.min(position, trieSize), trieSize, rootSize)
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        if (trieIterator.hasNext()) {
            setIndex(getIndex() + 1)
            return trieIterator.next()
        }
        val x = getIndex()
        setIndex(x + 1)
        return tail[x - trieIterator.offset()]
    }

    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        // An index above offset means the previous element sits in tail.
        if (getIndex() > trieIterator.offset()) {
            val arr = tail
            setIndex(getIndex() - 1)
            return arr[getIndex() - trieIterator.offset()]
        }
        setIndex(getIndex() - 1)
        return trieIterator.previous()
    }
}
