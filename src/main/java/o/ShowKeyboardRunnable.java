/*
 * Asks the input method service to show the soft keyboard for the held view, wrapped as a Runnable
 * so the request can be posted and run later.
 */
package o;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
    private View view;

    public ShowKeyboardRunnable(View view2) {
        this.view = view2;
    }

    public final void run() {
        ((InputMethodManager) this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, InputMethodManager.SHOW_IMPLICIT);
    }
}
