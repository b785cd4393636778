package core

import java.util.concurrent.atomic.AtomicBoolean

/** Tells whether a home screen's first load is a preload that waits the configured delay. */
interface DelayedPreloadManager {
    fun shouldDelayPreload(): Boolean
}

/**
 * The first home load after the app starts is the preload: it waits, so that the start's own
 * requests go first; every later load starts at once.
 */
object DefaultDelayedPreloadManager : DelayedPreloadManager {
    private val preloadPending = AtomicBoolean(true)

    override fun shouldDelayPreload(): Boolean = preloadPending.getAndSet(false)
}
