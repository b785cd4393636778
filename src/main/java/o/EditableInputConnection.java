/*
 * Wraps a TextView's input connection so that each delete-surrounding-text request goes first to
 * an InputHelper, which hands it to TextInputSupport. The wrapped connection deletes only when the
 * helper returns false. At construction the helper may also adjust the EditorInfo. The
 * four-argument constructor accepts a supplied helper.
 */
package o;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

/**
 * An {@link InputConnectionWrapper} for a {@link TextView} that lets a helper handle
 * the deletion of surrounding text before falling back to the wrapped connection.
 */
final class EditableInputConnection extends InputConnectionWrapper {

  private final TextView textView;
  private final InputHelper helper;

  EditableInputConnection(
      TextView textView,
      InputConnection inputConnection,
      EditorInfo editorInfo) {
    this(textView, inputConnection, editorInfo, new InputHelper());
  }

  EditableInputConnection(
      TextView textView,
      InputConnection inputConnection,
      EditorInfo outAttrs,
      InputHelper helper) {
    super(inputConnection, false /* mutable */);
    this.textView = textView;
    this.helper = helper;
    helper.initialize(outAttrs);
  }

  @Override
  public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
    // Short-circuit OR: when the helper reports it handled the delete, the wrapped connection is
    // not called, so the text is not deleted twice.
    return helper.handleDelete(this, getEditable(), beforeLength, afterLength, false)
        || super.deleteSurroundingText(beforeLength, afterLength);
  }

  @Override
  public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
    // The true flag tells the helper that the lengths count code points rather than chars.
    return helper.handleDelete(this, getEditable(), beforeLength, afterLength, true)
        || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
  }

  private Editable getEditable() {
    // Fetched on each call, so the helper always sees the TextView's current text.
    return textView.getEditableText();
  }

  /** Helper class for {@link EditableInputConnection} to implement the affected functions. */
  public static class InputHelper {

    public void initialize(EditorInfo outAttrs) {
      // When TextInputSupport is not configured, the EditorInfo is left unchanged.
      if (TextInputSupport.isConfigured()) {
        TextInputSupport.get().updateEditorInfo(outAttrs);
      }
    }

    public boolean handleDelete(
        InputConnection inputConnection,
        Editable content,
        int beforeLength,
        int afterLength,
        boolean inCodePoints) {
      return TextInputSupport.handleDeleteSurroundingText(
          inputConnection, content, beforeLength, afterLength, inCodePoints);
    }

  }

}
