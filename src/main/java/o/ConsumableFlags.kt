/*
 * Holds two one-shot flags that setBoth raises or clears together; each consume call atomically
 * returns its flag and resets it to false.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean

object ConsumableFlags : FlagSource {

    private val primary: AtomicBoolean = AtomicBoolean(false)
    private val secondary: AtomicBoolean = AtomicBoolean(false)

    fun setBoth(value: Boolean) {
        primary.set(value)
        secondary.set(value)
    }

    override fun consume(): Boolean {
        return primary.getAndSet(false)
    }

    fun consumeSecondary(): Boolean {
        return secondary.getAndSet(false)
    }

}
