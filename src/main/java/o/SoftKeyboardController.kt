package o

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft (on-screen) keyboard for a view.
 */
internal class SoftKeyboardController(private val view: View) : KeyboardHandler {
    /**
     * Requests to (re)open the soft keyboard.
     */
    override fun showKeyboard(inputMethodManager: InputMethodManager) {
        // Posted to the view's message queue, so the request runs later on the UI thread.
        view.post {
            inputMethodManager.showSoftInput(view, 0)
        }
    }

    /**
     * Requests to close the soft keyboard.
     */
    override fun hideKeyboard(inputMethodManager: InputMethodManager) {
        // The window token is null while the view is not attached.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
