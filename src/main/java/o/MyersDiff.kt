/*
 * Builds an edit script between an old list and a new list of the given sizes, comparing items and
 * reporting changes only through the callback. A work stack holds pending old/new subranges. Each
 * popped subrange is searched from both ends until the two paths overlap on a middle snake. That
 * snake is saved as an (x, y, length) triple, and the parts before and after it are pushed back.
 * Once no subranges remain, the triples are replayed from the ends of both lists toward index 0,
 * so callbacks arrive with descending indices.
 */
package o

import kotlin.math.min

object MyersDiff {
    private fun markRange(
        oldStart: Int,
        newStart: Int,
        oldEnd: Int,
        newEnd: Int,
        offset: Boolean,
        result: IntArray
    ) {
        result[0] = oldStart
        result[1] = newStart
        result[2] = oldEnd
        result[3] = newEnd
        result[4] = if (offset) 1 else 0
    }

    @JvmStatic
    fun diff(
        oldSize: Int,
        newSize: Int,
        callback: DiffCallback
    ) {
        // Capacity is one triple per half of the combined length; for example, sizes 5 and 4 give
        // 15 ints.
        val maxRange = ((oldSize + newSize + 1) / 2) * 3
        val rangeStack = RangeStack(maxRange)
        val stackStack = RangeStack(((oldSize + newSize + 1) / 2) * 4)
        stackStack.pushRange(0, oldSize, 0, newSize)

        // Diagonal k ranges over -maxOffset..maxOffset and is stored at k + maxOffset. Sizes 5 and
        // 4 give arrays of 11, with k = -5 at index 0.
        val maxOffset = (oldSize + newSize + 1) / 2
        val forward = IntArray(2 * maxOffset + 1)
        val backward = IntArray(2 * maxOffset + 1)
        val snakeResult = IntArray(5)

        // Main loop
        while (stackStack.size != 0) {
            stackStack.size -= 4
            // Offsets 0 and 1 hold the old bounds and offsets 2 and 3 the new bounds, matching the
            // argument order of every pushRange call.
            val oldStart = stackStack.data[stackStack.size]
            val newStart = stackStack.data[stackStack.size + 2]
            val oldEnd = stackStack.data[stackStack.size + 1]
            val newEnd = stackStack.data[stackStack.size + 3]

            // Find snake
            val oldSize = oldEnd - oldStart
            val newSize = newEnd - newStart
            if (oldSize > 0 && newSize > 0) {
                val maxD = (oldSize + newSize + 1) / 2
                val offset = maxOffset
                // Seeding index offset + 1 lets round d = 0, which takes the k == -d branch, start
                // the forward path at oldStart and the backward path at oldEnd.
                forward[offset + 1] = oldStart
                backward[offset + 1] = oldEnd

                var snakeFound = false
                for (d in 0..<maxD) {
                    val delta = oldSize - newSize
                    // Overlap is tested in the forward pass only for odd delta and in the backward
                    // pass only for even delta, so each parity is checked by exactly one pass.
                    val checkForward = (delta % 2 != 0) // delta is odd

                    // Forward search
                    for (k in -d..d step 2) {
                        val snakeStart: Int
                        var x: Int
                        // At k == -d the path can only step down from k+1, keeping x. At k == d it
                        // can only step right from k-1, adding one to x. In between, the neighbour
                        // that reached further wins.
                        if (k == -d || (k != d && forward[k - 1 + offset] < forward[k + 1 + offset])) {
                            x = forward[k + 1 + offset]
                            snakeStart = x
                        } else {
                            snakeStart = forward[k - 1 + offset]
                            x = snakeStart + 1
                        }
                        // y is derived from x and k relative to the range start; for example,
                        // oldStart 2, newStart 3, x 4 and k 1 give y 4.
                        var y = newStart + (x - oldStart) - k
                        // After a downward step, the recorded snake start sits one row above,
                        // before that vertical step.
                        val snakeStartY = if (d != 0 && x == snakeStart) y - 1 else y

                        // Follow the diagonal
                        while (x < oldEnd && y < newEnd && callback.areItemsTheSame(x, y)) {
                            x++
                            y++
                        }
                        // Furthest x reached on this diagonal
                        forward[k + offset] = x

                        if (checkForward) {
                            val backwardK = delta - k
                            if (backwardK >= -d + 1 && backwardK <= d - 1) {
                                // The paths meet when the backward path on the mirrored diagonal
                                // has already reached this x or a lower one.
                                if (backward[backwardK + offset] <= forward[k + offset]) {
                                    // Mark snake
                                    markRange(snakeStart, snakeStartY, x, y, false, snakeResult)
                                    snakeFound = true
                                    break
                                }
                            }
                        }
                    }
                    if (snakeFound) break

                    // Backward search
                    val checkBackward = (delta % 2 == 0) // delta is even
                    for (k in -d..d step 2) {
                        val snakeStart: Int
                        var x: Int
                        if (k == -d || (k != d && backward[k - 1 + offset] > backward[k + 1 + offset])) {
                            x = backward[k + 1 + offset]
                            snakeStart = x
                        } else {
                            snakeStart = backward[k - 1 + offset]
                            x = snakeStart - 1
                        }
                        var y = newEnd - (oldEnd - x - k)
                        val snakeStartY = if (d != 0 && x == snakeStart) y + 1 else y

                        // Follow the backward diagonal
                        while (x > oldStart && y > newStart && callback.areItemsTheSame(x - 1, y - 1)) {
                            x--
                            y--
                        }
                        // Lowest x reached on this diagonal
                        backward[k + offset] = x

                        if (checkBackward) {
                            val forwardK = delta - k
                            if (forwardK >= -d && forwardK <= d) {
                                if (forward[forwardK + offset] >= backward[k + offset]) {
                                    // Mark snake
                                    markRange(x, y, snakeStart, snakeStartY, true, snakeResult)
                                    snakeFound = true
                                    break
                                }
                            }
                        }
                    }
                    if (snakeFound) break
                }

                // If no overlap occurs within maxD rounds, the range is dropped without pushing
                // any subranges.
                if (!snakeFound) continue

                // If the snake has a length
                if (min(snakeResult[2] - snakeResult[0], snakeResult[3] - snakeResult[1]) > 0) {
                    val rangeX = snakeResult[0]
                    val rangeY = snakeResult[1]
                    val rangeEndX = snakeResult[2]
                    val rangeEndY = snakeResult[3]

                    val sizeX = rangeEndX - rangeX
                    val sizeY = rangeEndY - rangeY

                    // Unequal sides mean the snake includes one extra step. A forward snake's
                    // diagonal starts after that step, so (2,3) to (4,6) is stored as (2,4,2). A
                    // backward snake keeps its start because its extra step lies at the end.
                    if (sizeX != sizeY) {
                        val len = min(sizeX, sizeY)
                        if (snakeResult[4] != 0) {
                             // Snake found by the backward search
                             rangeStack.pushDiagonal(rangeX, rangeY, len)
                        } else {
                             if (sizeY > sizeX) {
                                 rangeStack.pushDiagonal(rangeX, rangeY + 1, len)
                             } else {
                                 rangeStack.pushDiagonal(rangeX + 1, rangeY, len)
                             }
                        }
                    } else {
                        rangeStack.pushDiagonal(rangeX, rangeY, sizeX)
                    }
                }

                // Push remaining ranges (split)
                stackStack.pushRange(oldStart, snakeResult[0], newStart, snakeResult[1])
                // The later part is pushed last, so it is searched next.
                stackStack.pushRange(snakeResult[2], oldEnd, snakeResult[3], newEnd)
            }
        }

        // Every entry is three ints, so any other size fails with IllegalStateException.
        if (rangeStack.size % 3 != 0) {
            throw IllegalStateException("Check failed.")
        }

        if (rangeStack.size > 3) {
             rangeStack.moveRange(0, rangeStack.size - 3, 3)
        }

        var posOld = oldSize
        var posNew = newSize

        // Terminal entry at the end of both lists
        rangeStack.pushDiagonal(oldSize, newSize, 0)

        // The terminal triple is popped first. It equals the current positions and has length 0,
        // so it emits nothing.
        while (rangeStack.size != 0) {
            rangeStack.size -= 3
            val opOldPos = rangeStack.data[rangeStack.size]
            val opNewPos = rangeStack.data[rangeStack.size + 1]
            var opSize = rangeStack.data[rangeStack.size + 2]

            // Reconstruct path
            while (posOld > opOldPos) {
                posOld--
                callback.onRemoved(posOld)
            }
            while (posNew > opNewPos) {
                posNew--
                callback.onInserted(posNew)
            }

            // After dropping to the entry's position, each of its opSize steps reports one old/new
            // pair through onChanged.
            while (opSize > 0) {
                posOld--
                posNew--
                callback.onChanged(posOld, posNew)
                opSize--
            }
        }

        // Remaining items before the first diagonal
        if (posOld > 0) {
            while (posOld > 0) {
                 posOld--
                 callback.onRemoved(posOld)
            }
        }
        // All leftover old indices are reported as removed before any leftover new indices are
        // inserted.
        if (posNew > 0) {
            while (posNew > 0) {
                posNew--
                callback.onInserted(posNew)
            }
        }
    }
}
