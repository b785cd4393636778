/*
 * A TextView limited to four lines at 18sp. While measuring, it shrinks the text by 2 pixels at a
 * time as long as the fourth line is ellipsized, stopping at a floor equal to the starting size
 * divided by 1.3.
 */
package o;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

@Deprecated
public class ShrinkingTextView extends TextView {
  private float minTextSize;

  public ShrinkingTextView(Context context) {
    super(context);
    setMaxLines(4);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    // If 18sp comes to 36 px, the floor is about 27.7 px.
    minTextSize = getTextSize() / 1.3f;
  }

  public ShrinkingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMaxLines(4);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    minTextSize = getTextSize() / 1.3f;
  }

  public ShrinkingTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setMaxLines(4);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    minTextSize = getTextSize() / 1.3f;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Layout layout = getLayout();
    if (layout != null) {
      int lines = layout.getLineCount();
      // Only text that fills all four allowed lines can be cut off by the line limit, so shorter
      // text is left at its size.
      if (lines == 4) {
        int last = lines - 1;
        // Shrink the text step by step while the last line is still ellipsized.
        if (layout.getEllipsisCount(last) > 0 && getTextSize() > minTextSize) {
          // Measuring again reenters onMeasure, so the shrinking repeats until nothing is
          // ellipsized or the size is at or below the floor. From 36 px with a 27.7 px floor, that
          // takes at most five steps and ends at 26 px.
          setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 2);
          measure(widthMeasureSpec, heightMeasureSpec);
        }
      }
    }
  }
}
