/*
 * Keeps a PdfStaticThumbnailBar clear of the bottom system-gesture area. On each insets dispatch
 * it recomputes the bottom margin in the stored layout params, reapplies the params to the bar and
 * returns the insets unconsumed, so other listeners still see them.
 */
package app;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.pspdfkit.R;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ZenroVoInsetsListener implements View.OnApplyWindowInsetsListener {
   private ThumbnailAnchorView anchorView;
   private FrameLayout.LayoutParams layoutParams;
   private int minBottomMargin;
   private PdfStaticThumbnailBar zenroVo;

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      ThumbnailAnchorView anchorView = this.anchorView;
      ViewGroup.MarginLayoutParams layoutParams = this.layoutParams;
      int minBottomMargin = this.minBottomMargin;
      PdfStaticThumbnailBar zenroVo = this.zenroVo;
      // The dimension comes back in pixels as a float and is truncated by the cast.
      int marginAboveNavigation = (int)anchorView.getResources().getDimension(R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation);
      int gestureInset = insets.getMandatorySystemGestureInsets().bottom;
      // The margin is the fixed margin-above-navigation plus the mandatory bottom gesture inset,
      // never less than minBottomMargin. For example, 16 + 48 = 64 px is used unless
      // minBottomMargin is larger.
      layoutParams.bottomMargin = Math.max(marginAboveNavigation + gestureInset, minBottomMargin);
      // The same params object is changed on every call, so it has to be set again for the bar to
      // lay itself out anew.
      zenroVo.setLayoutParams(layoutParams);
      return insets;
   }

   public ZenroVoInsetsListener(ThumbnailAnchorView anchorView, FrameLayout.LayoutParams layoutParams, int minBottomMargin, PdfStaticThumbnailBar zenroVo) {
      this.anchorView = anchorView;
      this.layoutParams = layoutParams;
      this.minBottomMargin = minBottomMargin;
      this.zenroVo = zenroVo;
   }
}
