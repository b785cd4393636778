/*
 * Shows a popup toolbar in a PopupWindow at a point on a page of the PDF fragment. show converts
 * the page point to view coordinates through a matrix taken from the fragment's view coordinator.
 * It then attaches a layout listener that repositions the measured toolbar, may shift the point
 * for the status bar, and shows the window. Back and overflow clicks act on the toolbar, and item
 * clicks go to the interceptor.
 */
package o;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.pspdfkit.R;
import com.pspdfkit.internal.hk;
import com.pspdfkit.internal.qb;
import com.pspdfkit.internal.wp;
import com.pspdfkit.ui.PdfFragment;

/**
 * Class that handles the presentation of the PopupToolbar.
 */
public class PopupToolbarPresenter {

  /**
   * Class that can override the default popup toolbar item clicked handling.
   */
  public interface ItemClickInterceptor {
    /**
     * Called when a popup toolbar item is clicked.
     *
     * @return true if you want to intercept the clicked item.
     */
    boolean onItemClicked(ToolbarItem item);
  }

  /**
   * Interceptor of popup toolbar item clicks.
   */
  public ItemClickInterceptor interceptor;

  /**
   * @return true if the interceptor handled the clicked item.
   */
  public boolean dispatchItemClick(ToolbarItem item) {
    // Without an interceptor, every click counts as unhandled.
    return interceptor != null && interceptor.onItemClicked(item);
  }

  private View.OnLayoutChangeListener layoutChangeListener;

  public final PdfFragment fragment;

  public final hk toolbar;

  PopupWindow popupWindow;

  public PopupToolbarPresenter(PdfFragment fragment) {
    this.fragment = fragment;
    toolbar = new hk(fragment.getContext());
    toolbar.setId(getToolbarId());
    toolbar.setOnPopupToolbarViewItemClickedListener(new ToolbarListener());

    // The window wraps the toolbar's size, so its real dimensions are only known after layout.
    popupWindow = new PopupWindow(toolbar, WRAP_CONTENT, WRAP_CONTENT);
    popupWindow.setAnimationStyle(R.style.PSPDFKit_Animation);
    popupWindow.setElevation(20f);
  }

  /**
   * Return the toolbar id of this presenter.
   *
   * @return the id of the popup toolbar.
   */
  public int getToolbarId() {
    return R.id.pspdf__popup_toolbar;
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  public float pointX = 0.0f;

  public float pointY = 0.0f;

  public int pageIndex;

  private final android.graphics.Matrix matrix = new android.graphics.Matrix();

  public final void show(
      int pageIndex, float pointX, float pointY) {
    // A call while the window is already showing is ignored, and the stored page and point keep
    // their earlier values.
    if (popupWindow.isShowing()) {
      return;
    }

    this.pageIndex = pageIndex;
    this.pointX = pointX;
    this.pointY = pointY;

    // Translate page coordinates into screen coordinates.
    android.graphics.PointF screenPoint = new PointF();
    fragment.getInternal().getViewCoordinator()
        .a(pageIndex, matrix);

    PointF position = new PointF(pointX, pointY);
    wp.a(position, screenPoint,
        matrix);

    View parent = fragment.getView();
    // Without a fragment view there is nothing to anchor to, but the page and point fields have
    // already been updated by this point.
    if (parent == null) {
      return;
    }

    int toolbarPadding = (int) fragment.getContext().getResources()
        .getDimension(R.dimen.pspdf__popup_toolbar_edge_padding);
    int parentWidth = parent.getWidth();
    int parentHeight = parent.getHeight();

    // One-element flag array, starting false, handed to the reposition listener.
    boolean[] measured = new boolean[1];

    // Removes the listener left by an earlier show so that only one reposition listener is
    // attached to the toolbar at a time.
    if (layoutChangeListener != null) {
      toolbar.removeOnLayoutChangeListener(
          layoutChangeListener);
    }
    layoutChangeListener =
        new RepositionListener(this, screenPoint,
            toolbarPadding, parentWidth, parentHeight, measured);
    toolbar
        .addOnLayoutChangeListener(layoutChangeListener);

    HostActivity activity = fragment.getActivity();
    boolean shouldOffset = false;
    if (activity instanceof ConfigurableActivity) {
      ConfigurableActivity pspdfActivity = (ConfigurableActivity) activity;
      shouldOffset = pspdfActivity.getConfiguration().shouldOffsetForStatusBar();
    }
    // When the hosting activity's configuration asks for it, the top of the rectangle returned by
    // qb.a is subtracted from y.
    if (shouldOffset) {
      Rect rect = qb
          .a(fragment
              .getActivity());
      screenPoint.y -= rect.top;
    }
    popupWindow.setAnimationStyle(
        R.style.PSPDFKit_Animation);
    // The fractional part of the screen point is cut off when it is cast to int for positioning.
    popupWindow.showAtLocation(fragment.getView(),
        Gravity.NO_GRAVITY, (int) screenPoint.x,
        (int) screenPoint.y);
  }

  /**
   * Back and overflow clicks call methods on the toolbar, and item clicks go to dispatchItemClick,
   * whose result is ignored here.
   */
  final class ToolbarListener implements hk.a {
    private ToolbarListener() {
    }

    @Override
    public final void onBackItemClicked() {
      toolbar.b();
    }

    @Override
    public final void onItemClicked(ToolbarItem item) {
      dispatchItemClick(item);
    }

    @Override
    public final void onOverflowItemClicked() {
      toolbar.e();
    }
  }
}
