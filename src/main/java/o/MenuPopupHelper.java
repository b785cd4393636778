package o;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.R;

/**
 * Shows a popup menu for an ItemSource anchored to a view. It picks a cascading or standard popup
 * by display size. The popup is built lazily and dropped again when dismissed.
 */
public class MenuPopupHelper {
  /**
   * The popup's anchor view.
   */
  public View anchor;
  public int dropDownGravity;
  public boolean forceShowIcon;

  /**
   * State: active popup.
   */
  public ListPopupItemClickHandler popup;
  public ViewStateHost.Callback callback;
  public PopupWindow.OnDismissListener dismissListener;

  private final Context context;
  private final ItemSource adapter;

  private final boolean overflowOnly;
  private final int popupStyleAttr;
  private final int popupStyleRes;

  /**
   * Routes every popup dismissal through onPopupDismissed, so the stored popup is cleared before
   * the public dismissListener runs.
   */
  private final PopupWindow.OnDismissListener internalDismissListener =
      new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          onPopupDismissed();
        }
      };

  /**
   * Constructs an instance of the menu popup helper.
   *
   * @param context Context of the popup.
   * @param adapter Items shown in the menu
   * @param anchor The popup's anchor view
   * @param overflowOnly passed on to the created popup
   * @param popupStyleAttr style attribute passed on to the created popup
   */
  public MenuPopupHelper(@NonNull Context context, @NonNull ItemSource adapter,
                         @NonNull View anchor, boolean overflowOnly, int popupStyleAttr) {
    this(context, adapter, anchor, overflowOnly, popupStyleAttr, 0);
  }

  /**
   * Constructs an instance of the menu popup helper.
   *
   * @param context Context of the popup.
   * @param adapter Items shown in the menu
   * @param anchor The popup's anchor view
   * @param overflowOnly passed on to the created popup
   * @param popupStyleAttr style attribute passed on to the created popup
   * @param popupStyleRes style resource passed on to the created popup
   */
  public MenuPopupHelper(@NonNull Context context, @NonNull ItemSource adapter,
                         @NonNull View anchor, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
    // showAt reads this gravity to decide whether the horizontal offset is shifted left by the
    // anchor width.
    this.dropDownGravity = Gravity.START;
    this.context = context;
    this.adapter = adapter;
    this.anchor = anchor;
    this.overflowOnly = overflowOnly;
    this.popupStyleAttr = popupStyleAttr;
    this.popupStyleRes = popupStyleRes;
  }

  /**
   * Show the menu popup anchored to {@link #anchor}, unless it is already showing.
   *
   * @throws IllegalStateException if anchor view wasn't specified
   */
  public final void show() {
    final ListPopupItemClickHandler popup = this.popup;
    if (popup == null || !popup.isShowing()) {
      if (anchor == null) {
        throw new IllegalStateException(
            "MenuPopupHelper cannot be used without an anchor");
      }
      // With useAnchor false, no offsets or epicenter are set. overflowOnly is passed as false
      // regardless of the constructor's overflowOnly field.
      showAt(0, 0, false, false);
    }
  }

  @NonNull
  public final ListPopupItemClickHandler createPopup() {
    final WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    final Display display = windowManager.getDefaultDisplay();

    final Point point = new Point();
    // getRealSize reports the full display. The older getSize fallback may report a smaller area.
    if (Build.VERSION.SDK_INT >= 17) {
      Api17Impl.getRealSizeCompat(display, point);
    } else {
      display.getSize(point);
    }
    @SuppressWarnings("SuspiciousNameCombination")
    final int smallestWidth = Math.min(point.x, point.y);
    final int cascadingMenuMinSmallestWidth =
        context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
    final ListPopupItemClickHandler popup;
    // Cascading popups are chosen only when the shorter side reaches the appcompat minimum width.
    if (smallestWidth >= cascadingMenuMinSmallestWidth) {
      popup = new CascadingPopup(
          context, anchor, popupStyleAttr, popupStyleRes, overflowOnly);
    } else {
      popup = new StandardPopup(
          context, adapter, anchor, popupStyleAttr, popupStyleRes, overflowOnly);
    }

    // CascadingPopup gets no adapter in its constructor, so this call is what supplies items to
    // it.
    popup.setAdapter(adapter);
    popup.setOnDismissListener(internalDismissListener);
    popup.setAnchorView(anchor);
    // callback, forceShowIcon and dropDownGravity are copied only at creation. Later field changes
    // do not reach a popup that already exists.
    popup.setCallback(callback);
    popup.setForceShowIcon(forceShowIcon);
    popup.setGravity(dropDownGravity);

    return popup;
  }

  public final void showAt(int x, int y, boolean useAnchor, boolean overflowOnly) {
    // An existing popup is reused. Only onPopupDismissed clears it.
    if (popup == null) {
      popup = createPopup();
    }

    final ListPopupItemClickHandler popup = this.popup;
    // This parameter shadows the overflowOnly field of the same name.
    popup.setOverflowOnly(overflowOnly);

    if (useAnchor) {
      // If the x-gravity is toward the end of the layout direction, subtract the width.
      final int xDiff = (GravityCompat.getAbsoluteGravity(
          dropDownGravity, ViewCompat.getLayoutDirection(anchor)) & Gravity.HORIZONTAL_GRAVITY_MASK)
              == Gravity.RIGHT ? x - anchor.getWidth() : x;

      // Example: an anchor 100 wide, x of 30 and END gravity in LTR resolve to RIGHT, giving an
      // xDiff of -70.
      popup.setHorizontalOffset(xDiff);
      popup.setVerticalOffset(y);

      final float density = context.getResources().getDisplayMetrics().density;
      // The epicenter is a 48dp square centered on the offset point. At density 2.0, halfSize is
      // 48, giving a 96px square.
      final int halfSize = (int) (48f * density / 2f);
      popup.epicenterBounds = new Rect(xDiff - halfSize, y - halfSize, xDiff
          + halfSize, y + halfSize);
    }

    popup.show();
  }

  /**
   * Dismiss the popup window.
   */
  public final void dismiss() {
    final ListPopupItemClickHandler popup = this.popup;
    // This method leaves the field alone. The listener set in createPopup is what clears popup.
    if (popup != null && popup.isShowing()) {
      this.popup.dismiss();
    }
  }

  public void onPopupDismissed() {
    // Dropping the popup makes the next show or showAt build a fresh one from the current field
    // values.
    popup = null;

    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  /**
   * Keeps the API 17 call in its own class, reached only behind the SDK check.
   */
  static class Api17Impl {

    static void getRealSizeCompat(@NonNull Display display, @NonNull Point size) {
      display.getRealSize(size);
    }
    
  }
}
