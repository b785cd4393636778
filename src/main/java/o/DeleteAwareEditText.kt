/*
 * Extends the AppCompat text field so that every input connection it creates is wrapped in
 * DeleteKeyConnection, which calls the listener on each delete key press before passing the event
 * on unchanged.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field that notifies its [DeleteListener] when the delete key is pressed.
 */
class DeleteAwareEditText : AppCompatEditText {
    /**
     * Set only by the listener constructor; the two attribute-set constructors leave it null, so
     * inflated fields never report deletes.
     */
    private val deleteListener: DeleteListener?

    private class DeleteKeyConnection(
        connection: InputConnection,
        private val deleteListener: DeleteListener?,
    ) : InputConnectionWrapper(connection, true) {
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null && event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_DEL
            ) {
                deleteListener?.onDelete()
            }
            // The event is still forwarded, so the deletion itself happens after the listener has
            // run.
            return super.sendKeyEvent(event)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.deleteListener = null
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.deleteListener = null
    }

    constructor(context: Context, deleteListener: DeleteListener?) : super(context) {
        this.deleteListener = deleteListener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Throws if the superclass returns no connection.
        val connection = super.onCreateInputConnection(outAttrs)!!
        return DeleteKeyConnection(connection, deleteListener)
    }
}
