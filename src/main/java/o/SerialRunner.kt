package o

import java.util.concurrent.Executor

class SerialRunner(
    private val executor: Executor,
    private val onFinished: () -> Unit
) {
    private val lock = Any()

    // Protected by lock
    private val pending: MutableList<() -> Unit> = ArrayList()
    // Protected by lock
    private var scheduled = false
    // Protected by lock
    private var done = false

    // Protected by lock
    private var counter = 0

    private val runnable = Runnable {
        synchronized(lock) {
            // Clear the scheduled flag
            scheduled = false
            val count = counter
            // Run the callback only while not done.
            if (!done) {
                // Runs holding lock; monitors are reentrant, so it may call isDone or finish here.
                onFinished()
                finish()
            }
        }
    }

    fun isDone(): Boolean {
        synchronized(lock) {
            return done
        }
    }

    fun finish() {
        synchronized(lock) {
            // Force finished state.
            done = true
            // Pending actions run under the lock after done is set, so isDone returns true inside
            // them.
            pending.forEach { it.invoke() }
            pending.clear()
            // Fall out of scope -> unlock
        }
    }
}
