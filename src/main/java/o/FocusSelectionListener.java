/*
 * Selects part of a text field's content when the field gains focus.
 */
package o;

import android.view.View;

public final class FocusSelectionListener
implements View.OnFocusChangeListener {
    private SelectableTextField editText;

    @Override
    public final void onFocusChange(View view, boolean bl) {
        SelectableTextField field = this.editText;
        if (bl) {
            // Select the text up to the last delimiter.
            int n = field.getText().toString().lastIndexOf(field.delimiter);
            if (n >= 0) {
                field.setSelection(0, n);
            }
        }
    }

    public FocusSelectionListener(SelectableTextField editText) {
        this.editText = editText;
    }
}
