/*
 * An edit text that calls ce.a with 16 when it gains focus and keeps the result. When it loses
 * focus, it passes that kept value to ce.a and then calls ce.c on itself.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class PinDigitView extends BaseEditText {
  /**
   * Holds 48 until the view first gains focus, and afterwards the value last returned by ce.a.
   */
  private int savedPadding = 48;

  public PinDigitView(Context context) {
    super(context);
  }

  public PinDigitView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PinDigitView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (focused) {
      this.savedPadding = com.pspdfkit.internal.ce.a(this.getContext(), 16);
    } else {
      com.pspdfkit.internal.ce.a(this.getContext(), this.savedPadding);
      com.pspdfkit.internal.ce.c(this);
    }
  }
}
