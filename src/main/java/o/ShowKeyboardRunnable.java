package o;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
    private View view;

    public ShowKeyboardRunnable(View view2) {
        this.view = view2;
    }

    /**
     * Flag 1 is InputMethodManager.SHOW_IMPLICIT.
     */
    public final void run() {
        ((InputMethodManager) this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 1);
    }
}
