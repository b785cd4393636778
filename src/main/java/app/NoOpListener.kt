/*
 * An EventDispatcher listener whose onEvent callback ignores every event.
 */
package app

object NoOpListener : EventDispatcher.Listener {
    override fun onEvent() {
    }
}
