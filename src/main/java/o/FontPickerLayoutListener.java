/*
 * A global layout listener that calls ProtoBufTypeBuilder(false) on the font picker view it was
 * given, on every layout pass of the view tree.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private FontPickerInspectorView fontPickerView;

  @Override
  public final void onGlobalLayout() {
    this.fontPickerView.ProtoBufTypeBuilder(false);
  }

  public FontPickerLayoutListener(FontPickerInspectorView fontPickerView) {
    this.fontPickerView = fontPickerView;
  }
}
