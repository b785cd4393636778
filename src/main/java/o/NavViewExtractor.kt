/*
 * Yields hostedNavView when derivedNavView is a NavViewHost, otherwise null.
 */
package o

inline val BookmarkTouchHandler.navView: Any? get() = (derivedNavView as? NavViewHost)?.hostedNavView
