/*
 * Drop-down popup whose list view tracks the item under a hover pointer and reports enter and exit
 * changes to this popup. The popup relays those changes to an optional hoverListener. The list
 * view also maps horizontal D-pad keys to opening a submenu or closing the menu, mirrored for
 * right-to-left layouts. A static reflective handle to PopupWindow.setTouchModal is prepared only
 * on API 28 and below, and the nested helpers wrap the public PopupWindow transition and
 * touch-modal setters.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public final class HoverDropDown extends DropDownPopup implements HoverListener {
    public static java.lang.reflect.Method touchModalMethod;

    static {
        java.lang.reflect.Method method;
        try {

            // On API levels above 28 the lookup is skipped, and a missing method also leaves the
            // handle null, so callers must null-check it before invoking.
            method = Build.VERSION.SDK_INT <= 28 ? PopupWindow.class.getDeclaredMethod(
                    "setTouchModal", Boolean.TYPE)
                    : null;
        } catch (NoSuchMethodException e) {
            method = null;
        }
        touchModalMethod = method;
    }


    /**
     * May stay null, in which case hover callbacks are dropped.
     */
    public HoverListener hoverListener;


    public HoverDropDown(Context context, int defStyleAttr, int defStyleRes) {
        super(context, null, defStyleAttr, defStyleRes);
    }


    @Override
    final DropDownList createListView(Context context, boolean hijackFocus) {
        HoverDropDown.HoverListView view = new HoverDropDown.HoverListView(context, hijackFocus);
        view.setHoverListener(this);
        return view;
    }

    @Override
    public final void onHoverEntered(ItemSource source, MenuItem item) {
        if (hoverListener != null) {
            hoverListener.onHoverEntered(source, item);
        }
    }

    @Override
    public final void onHoverExited(ItemSource source, MenuItem item) {
        if (hoverListener != null) {
            hoverListener.onHoverExited(source, item);
        }
    }

    public static final class HoverListView extends DropDownList {


        private HoverListener hoverListener;
        private MenuItem hoveredItem;
        /**
         * Key that opens a selected item's submenu; collapseKeyCode closes the menu. Both are
         * fixed at construction from the layout direction.
         */
        final int expandKeyCode;
        final int collapseKeyCode;




        public HoverListView(Context context, boolean hijackFocus) {
            super(context, hijackFocus);
            Configuration config = context.getResources().getConfiguration();
            // A layout direction of 1 is right-to-left, so the keys swap: in RTL, D-pad left opens
            // a submenu and D-pad right closes the menu.
            if (Build.VERSION.SDK_INT >= 17
                    && 1 == HoverListView.LayoutDirectionHelper.getLayoutDirectionValue(config)) {
                this.expandKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                this.collapseKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            } else {
                this.expandKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                this.collapseKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            }
        }



        public final void setHoverListener(HoverListener listener) {
            this.hoverListener = listener;
        }

        @Override
        public final boolean onKeyDown(int keyCode, KeyEvent event) {
            // Assumes every row view is a GroupDividerView exposing its menuItem.
            final GroupDividerView selectedView = (GroupDividerView) getSelectedView();
            // The expand key is consumed whenever a row is selected, even when the item is
            // disabled or has no submenu, so the list does not handle it further.
            if (selectedView != null && keyCode == expandKeyCode) {
                if (selectedView.isEnabled()) {
                    final MenuItem item = selectedView.menuItem;
                    if (item.hasSubMenu()) {
                        performItemClick(selectedView, getSelectedItemPosition(), getSelectedItemId());
                    }
                }
                return true;
            } else if (selectedView != null && keyCode == collapseKeyCode) {
                // Clears the selection, then closes the menu through the adapter's menuSource; the
                // key is consumed.
                setSelection(-1);

                ListAdapter lv = getAdapter();
                final GroupedListAdapter adapter;
                // When a header adapter wraps the real adapter, it must be unwrapped before the
                // cast to GroupedListAdapter.
                if (lv instanceof HeaderViewListAdapter) {
                    adapter = (GroupedListAdapter) ((HeaderViewListAdapter) lv)
                            .getWrappedAdapter();
                } else {
                    adapter = (GroupedListAdapter) lv;
                }
                adapter.menuSource.close(false);
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        @Override
        public final boolean onHoverEvent(MotionEvent ev) {
            if (hoverListener != null) {
                // Find the menu item under the pointer.
                final int position;
                final GroupedListAdapter adapter;
                final ListAdapter l = getAdapter();
                if (l instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter lv = (HeaderViewListAdapter) l;
                    // pointToPosition counts header rows, so the header count is subtracted.
                    // Example: with 2 headers and the pointer over list row 5, the adapter item is
                    // 3.
                    position = lv.getHeadersCount();
                    adapter = (GroupedListAdapter)lv.getWrappedAdapter();
                } else {
                    position = 0;
                    adapter = (GroupedListAdapter) l;
                }
                int action = ev.getAction();
                PopupMenuItem hovered = null;
                // On hover exit, hovered stays null, so the previously hovered item receives an
                // exit callback.
                if (action != MotionEvent.ACTION_HOVER_EXIT) {
                    int pointed = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (pointed != -1) {
                        int itemPosition = pointed - position;
                        // Rows outside the adapter's range, such as headers or footers, count as
                        // hovering nothing.
                        if (itemPosition >= 0 && itemPosition < adapter.getCount()) {
                            hovered = adapter.itemAt(itemPosition);
                        }
                    }
                }
                // Compared by reference, so callbacks fire only when the hovered item changes,
                // with the exit before the enter.
                if (hoveredItem != hovered) {
                    // Notify the hover listener when the items change.
                    final ItemSource menuBuilder = adapter.menuSource;
                    final MenuItem previousItem = hoveredItem;
                    if (previousItem != null) {
                        hoverListener.onHoverExited(menuBuilder, previousItem);
                    }
                    hoveredItem = hovered;
                    if (hovered != null) {
                        hoverListener.onHoverEntered(menuBuilder, hovered);
                    }
                }
            }
            // The event is always passed on to the superclass, whether or not a listener is set.
            return super.onHoverEvent(ev);
        }
        static class LayoutDirectionHelper {
            static int getLayoutDirectionValue(Configuration config) {
                return config.getLayoutDirection();
            }
        }
    }

    /**
     * Thin wrappers that set enter and exit transitions on a PopupWindow.
     */
    public static class TransitionHelper {
        public static void applyEnterTransition(PopupWindow popupWindow, Transition enterTransition) {
            popupWindow.setEnterTransition(enterTransition);
        }

        public static void applyExitTransition(PopupWindow popupWindow, Transition exitTransition) {
            popupWindow.setExitTransition(exitTransition);
        }
    }

    /**
     * Calls PopupWindow.setTouchModal directly, without the reflective handle above.
     */
    public static class TouchModalHelper {
        public static void applyTouchModal(PopupWindow popupWindow, boolean touchModal) {
            popupWindow.setTouchModal(touchModal);
        }
    }

}
