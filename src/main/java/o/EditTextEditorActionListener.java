/*
 * Handles the keyboard's done action on an editable field by reporting the field's value to an
 * optional listener and then clearing the field's focus.
 */
package o;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pspdfkit.internal.ce;

public final class EditTextEditorActionListener implements TextView.OnEditorActionListener {
    private EditableField editText;
    private EditableField.ValueSetListener valueSetListener;

    public EditTextEditorActionListener(EditableField editableField, EditableField.ValueSetListener valueSetListener) {
        this.editText = editableField;
        this.valueSetListener = valueSetListener;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        EditableField editableField = this.editText;
        EditableField.ValueSetListener listener = this.valueSetListener;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i != 6) {
            // Other actions return false, so the default handling still runs.
            return false;
        }
        ce.c(textView);
        if (listener != null) {
            Editable text = editableField.getText();
            // A null Editable reports defaultValue; otherwise the text goes through parseValue.
            listener.onValueSet(editableField, text == null ? editableField.defaultValue : editableField.parseValue(text.toString()));
        }
        editableField.clearFocus();
        // Returning true marks the action as consumed.
        return true;
    }
}
