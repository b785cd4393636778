package app

import o.b6

/**
 * Max-heap of ints. [push] ignores a value equal to the top or the last element,
 * and [pop] returns the largest value and removes every copy of it.
 */
internal class IntMaxHeap private constructor(private val heap: MutableList<Int>) {
    constructor() : this(mutableListOf())

    fun push(value: Int) {
        // Skip a value equal to the top or the last element.
        if (heap.isNotEmpty() && (heap[0] == value || heap.last() == value)) return

        // i starts at the new slot. The add only grows the list, and the value is written once it
        // reaches its place.
        var i = heap.size
        heap.add(value)

        // Sift up: move smaller parents down until the value fits.
        while (i > 0) {
            val currentIndex = i
            // Parent index equals (i - 1) / 2. Example: i = 4 gives 1, and i = 2 gives 0.
            i = ((i + 1) ushr 1) - 1
            val parent = heap[i]
            // Equal parents stop the climb. If the value beats every ancestor, the loop ends with
            // i = 0.
            if (value <= parent) {
                i = currentIndex
                break
            }

            heap[currentIndex] = parent
        }

        heap[i] = value
    }

    fun pop(): Int {
        if (heap.size <= 0) {
            b6.findIgnoreUnknownProperties("Set is empty")
        }

        val result: Int = heap[0]

        // Remove every copy of the top value
        while (heap.isNotEmpty() && heap[0] == result) {
            // Fill the gap with the end of the heap
            heap[0] = heap.last()
            // With one element, the last item is the top itself, so the heap empties and the outer
            // loop ends.
            heap.removeAt(heap.lastIndex)

            // Heapify
            val end = heap.size
            // Indices from end / 2 on have no children. Example: end = 5 makes 2 through 4 leaves.
            val unsortedPart = (end ushr 1)

            var i = 0
            while (i < unsortedPart) {
                val value = heap[i]

                // Left child is 2i + 1. Example: i = 1 gives 3.
                var leftly = ((i + 1) shl 1) - 1
                var leftValue = heap[leftly]
                val rightly = leftly + 1
                // The right child can be past the end, and then only the left child is compared.
                val rightValue = if (rightly < end) heap[rightly] else null

                // Use the larger child
                if (rightValue != null && rightValue > leftValue) {
                    leftValue = rightValue
                    leftly = rightly
                }

                if (leftValue > value) {
                    heap[i] = leftValue
                    heap[leftly] = value
                    i = leftly
                } else {
                    break
                }
            }
        }


        return result
    }
}
