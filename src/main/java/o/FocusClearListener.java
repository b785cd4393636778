/*
 * Focus listener that empties the owner's text field when the watched view loses focus.
 */
package o;

import android.view.View;

public final class FocusClearListener implements View.OnFocusChangeListener {
    private TextFieldOwner owner;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        TextFieldOwner textFieldOwner = this.owner;
        // z is true when focus is gained, so only losing focus clears the text, with the empty
        // string.
        if (z) {
            return;
        }
        textFieldOwner.views.textField.setText("");
    }

    public FocusClearListener(TextFieldOwner owner) {
        this.owner = owner;
    }
}
