/*
 * Base for end-icon behaviours of a TextInputLayout. The constructor captures the layout, its
 * context, the layout's scheduleImpl button and a mode. Subclasses implement setUp and may
 * override the check hooks.
 */
package o;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    CheckableImageButton endIconView;
    final int endIconMode;
    Context context;
    TextInputLayout textInputLayout;

    EndIconDelegate(TextInputLayout textInputLayout, int endIconMode) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.endIconView = textInputLayout.scheduleImpl;
        this.endIconMode = endIconMode;
    }

    /**
     * Reports unchecked unless a subclass overrides it.
     */
    public boolean isEndIconChecked() {
        return false;
    }

    /**
     * By default every mode is accepted.
     */
    public boolean isSupportedMode(int mode) {
        return true;
    }

    public abstract void setUp();

    public void onEndIconChecked(boolean checked) {
    }
}
