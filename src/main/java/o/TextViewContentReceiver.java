/*
 * Inserts clip content into a TextView's editable text. transformView turns each ClipData item
 * into text through a version-specific helper. The first non-null item replaces the current
 * selection and later items follow it on new lines. It then returns null once the payload has been
 * handled.
 */
package o;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public final class TextViewContentReceiver implements ContentReceiver {
    @Override
    public final ContentPayload transformView(View view, ContentPayload contentPayload) {
        // Payloads from source 2 are passed on unhandled.
        if (contentPayload.getSource() == 2) {
            return contentPayload;
        }
        ClipData clip = contentPayload.getClip();
        int flags = contentPayload.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        // i becomes 1 after the first non-null text. Later items are then separated by a newline
        // instead of replacing the selection again, and null items leave i unchanged.
        int i = 0;
        for (int itemIndex = 0; itemIndex < clip.getItemCount(); itemIndex++) {
            ClipData.Item itemAt = clip.getItemAt(itemIndex);
            // coerceToStyledText is only used from API 16 on. Older versions go through
            // LegacyImpl, which can strip styling but never asks for styled text.
            CharSequence coerceText = Build.VERSION.SDK_INT >= 16 ? Api16Impl.coerceText(context, itemAt, flags) : LegacyImpl.coerceText(context, itemAt, flags);
            if (coerceText != null) {
                if (i == 0) {
                    insertAtSelection(editable, coerceText);
                } else {
                    // The selection end is read again before each insert, because the previous
                    // insert may have moved it.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceText);
                }
                i = 1;
            }
        }
        return null;
    }

    private static void insertAtSelection(Editable editable, CharSequence charSequence) {
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Selection start and end can come in either order, or be -1 when there is no selection.
        // min/max with the clamp to 0 yields an ordered, non-negative range. For example, start 5
        // and end 2 give replace(2, 5), and -1 for both gives replace(0, 0).
        int max = Math.max(0, Math.min(selectionStart, selectionEnd));
        int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
        Selection.setSelection(editable, max2);
        editable.replace(max, max2, charSequence);
    }

    static final class LegacyImpl {
        static CharSequence coerceText(Context context, ClipData.Item item, int flags) {
            CharSequence coerceToText = item.coerceToText(context);
            // Flag bit 1 asks for plain text: a Spanned result is flattened with toString,
            // dropping its styling.
            if ((flags & 1) != 0 && (coerceToText instanceof Spanned)) {
                return coerceToText.toString();
            }
            return coerceToText;
        }
    }

    static final class Api16Impl {
        static CharSequence coerceText(Context context, ClipData.Item item, int flags) {
            // With bit 1 set the item is coerced to text and any spans are stripped. Without it,
            // the styled coercion keeps formatting.
            if ((flags & 1) != 0) {
                CharSequence coerceToText = item.coerceToText(context);
                return coerceToText instanceof Spanned ? coerceToText.toString() : coerceToText;
            }
            return item.coerceToStyledText(context);
        }
    }
}
