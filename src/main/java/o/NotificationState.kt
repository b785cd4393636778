/*
 * Process-wide singleton holding one pending notification id and one boolean flag, each read and
 * written through static accessors for Java callers.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean

public object NotificationState {

    private var pendingId: String? = null

    private val flag: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    public fun pendingId(): String? = pendingId

    @JvmStatic
    public fun isFlagSet(): Boolean = flag.get()

    @JvmStatic
    public fun setFlag(flag: Boolean) {
        this.flag.set(flag)
    }

    @JvmStatic
    public fun setPendingId(pendingId: String) {
        this.pendingId = pendingId
    }

    // Clears the pending id only if it still matches the given one.
    @JvmStatic
    public fun clearPendingId(pendingId: String) {
        // Clearing with an older id therefore leaves a newer pending id in place.
        if (this.pendingId != pendingId) return
        this.pendingId = null
    }

}
