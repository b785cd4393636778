/*
 * End icon action whose reset shows the icon from iconResId again and removes both the click and
 * long-click listeners from the layout.
 */
package o;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearEndIconAction extends EndIconAction {
    public ClearEndIconAction(TextInputLayout textInputLayout, int i) {
        super(textInputLayout, i);
    }

    @Override
    final void reset() {
        this.inputLayout.setEndIconDrawable(this.iconResId);
        this.inputLayout.setEndIconOnClickListener(null);
        this.inputLayout.setEndIconOnLongClickListener(null);
    }
}
