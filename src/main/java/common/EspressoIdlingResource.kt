package common

import java.util.concurrent.atomic.AtomicInteger

/** Counts down, once per result, the app scripts that tests wait for. */
class EspressoIdlingResource {
    private val pending = AtomicInteger()

    fun decrement() = pending.decrementAndGet()
}
