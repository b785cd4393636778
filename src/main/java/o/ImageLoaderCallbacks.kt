/*
 * Holds the image loader only through a weak reference. While the loader exists, memory-trim
 * levels go to its memory cache and connectivity changes are stored in isConnected. Whenever a
 * callback finds the loader collected, release() unregisters these callbacks from the context and
 * releases the monitor. The AtomicBoolean makes sure that happens at most once.
 */
package o

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Forwards memory and connectivity callbacks to the image loader and unregisters itself once the loader is gone.
 */
internal class ImageLoaderCallbacks(
    owner: ImageLoaderHolder,
    internal val context: Context,
    isMonitorEnabled: Boolean,
) : ComponentCallbacks2, ConnectivityMonitor.Listener {

    internal val owner = WeakReference(owner)
    /**
     * With monitoring disabled, a no-op monitor takes its place, so isConnected simply keeps
     * whatever isActive() reports at construction.
     */
    private val monitor = if (isMonitorEnabled) createConnectivityMonitor(context, this, owner.logger)
    else NoOpConnectivityMonitor()

    @Volatile
    internal var isConnected = monitor.isActive()
    private val isUnregistered = AtomicBoolean(false)

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A configuration change serves only as a chance to notice that the loader is gone.
        if (owner.get() == null) release()
    }

    override fun onTrimMemory(level: Int) {
        owner.get()?.let {
            it.memoryCache?.value?.trimMemory(level)
            // Returning Unit keeps the let result non-null even when memoryCache is null, so the
            // elvis branch fires only when the owner itself is gone.
            Unit
        } ?: release()
    }

    override fun onLowMemory() {
        // Low memory is treated as the most severe trim level.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        when (owner.get()) {
            null -> release()
            else -> this.isConnected = isConnected
        }
    }

    private fun release() {
        // getAndSet lets only the first caller unregister, even if several callbacks race here.
        if (isUnregistered.getAndSet(true)) return
        context.unregisterComponentCallbacks(this)
        monitor.release()
    }

    companion object
}
