/*
 * Wraps each KeyEvent in a KeyPressEvent and passes it to the preview or regular handler; a null
 * handler reports the event as not consumed.
 */
package o

import android.view.KeyEvent

class KeyEventHandler(
    var onPreviewKeyEventHandler: ((KeyPressEvent) -> Boolean)?,
    var onKeyEventHandler: ((KeyPressEvent) -> Boolean)?,
) : UiModifier.Element(), KeyInputReceiver {
    override fun onPreviewKeyEvent(event: KeyEvent): Boolean =
        onPreviewKeyEventHandler?.invoke(KeyPressEvent(event)) ?: false

    override fun onKeyEvent(event: KeyEvent): Boolean =
        onKeyEventHandler?.invoke(KeyPressEvent(event)) ?: false
}
