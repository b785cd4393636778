/*
 * Receives scroll-state changes and scroll offsets, clamped and previous ones included, from a
 * PdfFragment.
 */
package o;

import com.pspdfkit.listeners.scrolling.ScrollState;
import com.pspdfkit.ui.PdfFragment;

public interface ScrollListener {
  void onScrollStateChanged(PdfFragment fragment, ScrollState scrollState);

  void onDocumentScrolled(PdfFragment fragment, int offsetX, int offsetY, int clampedX, int clampedY, int oldOffsetX, int oldOffsetY);
}
