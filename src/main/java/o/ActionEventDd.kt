/*
 * Queues coroutine tasks and drains them either from a posted Handler message or from the next
 * Choreographer frame, whichever fires first; a frame run then passes the frame time to the
 * registered frame callbacks. dispatch enqueues under the lock and posts the shared runner both
 * ways only when no drain is already pending. The queue, both flags and both callback lists are
 * guarded by one lock. The companion builds a dispatcher-plus-frame-clock context for the main
 * thread lazily, and per thread through a ThreadLocal.
 */
package o

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlin.collections.ArrayDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Dispatcher that runs queued tasks either from a [Handler] post or from the next
 * [Choreographer] frame, whichever comes first.
 */
class ActionEventDd private constructor(
    val choreographer: Choreographer,
    private val handler:       Handler
) : CoroutineDispatcher() {

    private val lock = Any()
    private val queue = ArrayDeque<Runnable>()
    /**
     * True from the dispatch that posts the runner until runTasks finds the queue empty; meanwhile
     * further dispatches only enqueue.
     */
    private var scheduled = false
    private var frameScheduled = false
    /**
     * The two lists are swapped in runFrame, so the emptied list is reused as the next pending
     * one.
     */
    private var frameCallbacks = ArrayList<Choreographer.FrameCallback>()
    private var pendingFrameCallbacks = ArrayList<Choreographer.FrameCallback>()

    /**
     * One object serves both paths, so each path can cancel the other by identity.
     */
    private val frameAndRunner = object : Choreographer.FrameCallback, Runnable {
        override fun run() {
            runTasks()
            synchronized(lock) {
                // If no frame callbacks wait, the posted frame is cancelled and the flag cleared,
                // so the next dispatch posts a new frame.
                if (frameCallbacks.isEmpty()) {
                    choreographer.removeFrameCallback(this)
                    frameScheduled = false
                }
            }
        }

        override fun doFrame(frameTimeNanos: Long) {
            // Removes the pending Handler post, so the same wakeup does not drain the queue twice.
            handler.removeCallbacks(this)
            runTasks()
            runFrame(frameTimeNanos)
        }
    }

    val frameClock: FrameClock = FrameClock2(choreographer)

    /**
     * The lock is held only for the removal, so tasks run unlocked and may dispatch more work.
     */
    private fun nextTask(): Runnable? = synchronized(lock) { queue.removeFirstOrNull() }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        synchronized(lock) {
            queue.addLast(block)
            // For example, three dispatch calls before a drain: the first posts the runner, the
            // other two only enqueue.
            if (!scheduled) {
                scheduled = true
                handler.post(frameAndRunner)
                if (!frameScheduled) {
                    frameScheduled = true
                    choreographer.postFrameCallback(frameAndRunner)
                }
            }
        }
    }

    private fun runFrame(frameTimeNanos: Long) {
        // Swap the lists so callbacks added while these run wait for the next frame.
        val callbacks: MutableList<Choreographer.FrameCallback> = synchronized(lock) {
            // Clearing the flag before the callbacks run lets a dispatch made during them post a
            // fresh frame.
            if (!frameScheduled) return
            frameScheduled = false
            frameCallbacks.also {
                frameCallbacks = pendingFrameCallbacks
                pendingFrameCallbacks = it
            }
        }
        // The swapped-out list is no longer shared, so it is iterated without the lock.
        for (i in 0 until callbacks.size) {
            callbacks[i].doFrame(frameTimeNanos)
        }
        callbacks.clear()
    }

    private fun runTasks() {
        while (true) {
            val task = nextTask()
            if (task != null) {
                task.run()
                continue
            }
            // Emptiness is rechecked under the lock before clearing scheduled, so a task enqueued
            // after nextTask returned null is drained by this loop rather than stranded.
            synchronized(lock) {
                if (queue.isEmpty()) {
                    scheduled = false
                    return
                }
            }
        }
    }

    companion object {

        val mainContext: CoroutineContext
            get() = mainContextLazy.value

        private val mainContextLazy = lazy {
            // Choreographer.getInstance is bound to the calling thread's Looper, so off the main
            // thread it is fetched by blocking on Dispatchers.Main.
            val choreographer: Choreographer = if (Looper.myLooper() === Looper.getMainLooper()) {
                Choreographer.getInstance()
            } else {
                runBlocking(Dispatchers.Main) { Choreographer.getInstance() }
            }
            val handler = createHandler(Looper.getMainLooper())
            val dispatcher = ActionEventDd(choreographer, handler)
            dispatcher + dispatcher.frameClock
        }

        private val threadContext = object : ThreadLocal<CoroutineContext>() {
            override fun initialValue(): CoroutineContext {
                val choreographer = Choreographer.getInstance()
                // Creating the context fails on threads without a Looper.
                val looper = Looper.myLooper() ?: error("no Looper on this thread")
                val handler = createHandler(looper)
                val dispatcher = ActionEventDd(choreographer, handler)
                return dispatcher + dispatcher.frameClock
            }
        }
    }
}
