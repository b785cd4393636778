/*
 * Layout listener that, after each global layout, checks whether a view lies outside the visible
 * band of the inspector's NestedScrollView, and if so starts a scroll toward the view's top.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class ReadableObjectId implements ViewTreeObserver.OnGlobalLayoutListener {
   private PropertyInspector inspector;
   private View view;

   // Scrolls the inspector so that the view becomes fully visible.
   @Override
   public final void onGlobalLayout() {
      PropertyInspector inspector = this.inspector;
      View view = this.view;
      Rect rect = new Rect();
      inspector.native_onBookmarkMouseUpEvent.getDrawingRect(rect);
      // getDrawingRect includes the current scroll offset, so top and bottom bound the visible
      // band in the same Y space as view.getY().
      if (rect.top > view.getY() || rect.bottom < view.getY() + (float)view.getHeight()) {
         NestedScrollView scrollView = inspector.native_onBookmarkMouseUpEvent;
         int targetY = (int)view.getY();
         // The arguments are deltas: with scrollY 100 and view Y 400, the y delta is 300, and x
         // returns to 0.
         scrollView.ProtoBufTypeBuilder(0 - scrollView.getScrollX(), targetY - scrollView.getScrollY(), 250, false);
      }
   }

   public ReadableObjectId(PropertyInspector inspector, View view) {
      super();
      this.inspector = inspector;
      this.view = view;
   }
}
