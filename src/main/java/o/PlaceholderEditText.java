/*
 * An editor view that takes focus on creation and shows the soft keyboard when attached to a
 * window. setText loads text through a TextOffsets object and places the selection. onDraw
 * rebuilds a per-line map of paragraph starts and running line numbers, reusing the previous map
 * while the layout's line count and the current starting offset are unchanged. The key and
 * context-menu overrides only delegate to the superclass.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class PlaceholderEditText extends BaseEditorText {
  private TextOffsets offsets;
  private LineMapping lineMapping;
  private int lastOffset;
  private int lineCount;
  private int textLength;
  private int mappingIndex;

  public PlaceholderEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.requestFocus();
    this.lineMapping = new LineMapping();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    DeviceUtils.showSoftInput(this.getContext(), this);
  }

  public void setText(String text) {
    this.offsets = new TextOffsets(text);
    String processedText = (String) this.offsets.texts.get(this.offsets.currentIndex);
    // A non-null current entry puts the caret at 0. Otherwise the existing editable is reapplied
    // and its prior selection bounds are reused.
    int selectionStart = processedText != null ? 0 : this.getSelectionStart();
    int selectionEnd = processedText != null ? 0 : this.getSelectionEnd();
    this.setText(processedText == null ? this.getEditableText() : processedText);
    this.textLength = this.length();
    // A collapsed selection goes to its start only if that lies within the new text, else to 0. A
    // non-empty range is restored with its original bounds.
    boolean validSelection = selectionStart >= 0 && selectionStart <= this.textLength;
    int offset = validSelection ? selectionStart : 0;
    if (offset >= 0 && offset <= this.length()) {
      if (selectionEnd != selectionStart) {
        this.setSelection(selectionStart, selectionEnd);
      } else {
        this.setSelection(offset);
      }

    }
  }

  @Override
  public void onDraw(final Canvas canvas) {
    // Until setText(String) has run there are no offsets, and no mapping is built.
    if (this.offsets != null) {
      // Skips the rebuild while the cached line count and starting offset both match; edits that
      // keep the same number of lines reuse the old mapping.
      if (this.lineCount == this.getLineCount() && this.lastOffset == this.offsets.lineOffsets[this.offsets.currentIndex]) {
        super.onDraw(canvas);
        return;
      }

      this.lastOffset = this.offsets.lineOffsets[this.offsets.currentIndex];
      this.lineCount = this.getLineCount();
      // Numbering continues from the current entry's line offset; each flagged line adds one
      // before it is stored.
      int lineNumber = this.offsets.lineOffsets[this.offsets.currentIndex];
      int count = this.lineCount;
      Layout layout = this.getLayout();
      String text = this.getText().toString();
      boolean[] endsWithNewline = new boolean[count];
      // Both arrays are reallocated on every rebuild to match the current line count.
      this.lineMapping.paragraphStarts = new boolean[count];
      this.lineMapping.lineNumbers = new int[count];
      if (!TextUtils.isEmpty(text)) {
        for (int line = 0; line < count; line++) {
          // getLineEnd is exclusive, so end - 1 is the last character on that line.
          endsWithNewline[line] = text.charAt(layout.getLineEnd(line) - 1) == '\n';
          if (endsWithNewline[line]) {
            // mark the first line of the paragraph that ends on this line
            int previous = line - 1;
            while (previous >= 0 && !endsWithNewline[previous]) {
              previous--;
            }
            this.lineMapping.paragraphStarts[previous + 1] = true;
          }
        }
        this.lineMapping.paragraphStarts[count - 1] = true;
        for (int line = 0; line < this.lineMapping.paragraphStarts.length; line++) {
          if (this.lineMapping.paragraphStarts[line]) {
            lineNumber++;
          }
          this.lineMapping.lineNumbers[line] = lineNumber;
        }
      } else {
        // For empty text only the first entry is set, numbered 1 regardless of the offset.
        this.lineMapping.paragraphStarts[0] = false;
        this.lineMapping.lineNumbers[0] = 1;
      }
    }

    super.onDraw(canvas);
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    boolean result = super.onKeyDown(keyCode, event);
    return result;
  }

  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent event) {
    boolean result = super.onKeyUp(keyCode, event);
    return result;
  }

  @Override
  public boolean onTextContextMenuItem(final int id) {
    boolean result = super.onTextContextMenuItem(id);
    return result;
  }

}
