/*
 * A sealed base type whose subclasses draw into a ContentScope and carry an optional callback.
 */
package o

sealed class PendingFrameCountdown {
    open var callback: (() -> Unit)? = null

    abstract fun drawContent(scope: ContentScope)
}
