/*
 * Lays out a bar of contextual toolbar items along its longer axis, with start items packed from
 * the near edge and end items from the far edge. setMenuItems splits the given items into those
 * two lists, swaps the old child views for the new ones and adds the new ones at zero scale.
 * onMeasure sizes the bar from computeContentSize, and onLayout places each visible item. Padding,
 * background shape and each item's submenu indicator follow the position reported by the parent,
 * read through getPosition. ItemAnimationSubscribe scales a group of items in or out and completes
 * its listener once every item's animation has reported back.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.R;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public final class ContextualToolbarMenuView extends ViewGroup {

    /**
     * Edge length in pixels of a normal square item, from 48dp in initSizes; it is 0 until then.
     */
    private int buttonSize;
    /**
     * Edge length in pixels of the close button, from 56dp, used when a close button is present.
     */
    private int closeButtonSize;

    /**
     * Items whose position is START; the capacities 2 and 6 are only initial sizes and the lists
     * grow as needed.
     */
    private final List<ContextualToolbarMenuItem> startItems = new ArrayList<>(2);
    private final List<ContextualToolbarMenuItem> endItems = new ArrayList<>(6);

    private int backgroundColor;
    private boolean isSubmenu;
    /**
     * True when any item passed to setMenuItems has the close button id, wherever it sits in the
     * list; only computeContentSize reads this field.
     */
    private boolean hasCloseButton;

    /**
     * Each constructor sets the same defaults before converting the dp sizes, so the sizes are
     * ready before the first measure.
     */
    public ContextualToolbarMenuView(Context context) {
        super(context);
        backgroundColor = Color.BLUE;
        isSubmenu = false;
        buttonSize = 0;
        closeButtonSize = 0;
        initSizes(context);
    }

    public ContextualToolbarMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = Color.BLUE;
        isSubmenu = false;
        buttonSize = 0;
        closeButtonSize = 0;
        initSizes(context);
    }

    public ContextualToolbarMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundColor = Color.BLUE;
        isSubmenu = false;
        buttonSize = 0;
        closeButtonSize = 0;
        initSizes(context);
    }

    /**
     * Falls back to TOP when the parent is neither a CoordinatedToolbar nor a PositionedMenuHost,
     * or when the toolbar has no layout params.
     */
    private ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof CoordinatedToolbar) {
            ToolbarCoordinatorLayout.LayoutParams params = (ToolbarCoordinatorLayout.LayoutParams) ((CoordinatedToolbar) getParent()).getLayoutParams();
            if (params != null) {
                // The first position field of the toolbar's params wins, and the second is used
                // only when the first is null.
                position = params.BuiltInFictitiousFunctionClassFactory;
                if (position == null) {
                    position = params.effectTypeIsVoIP;
                }
            }
        } else if (getParent() instanceof PositionedMenuHost) {
            position = ((PositionedMenuHost) getParent()).getPosition();
        }
        return position;
    }

    /**
     * Returns 0 only for a top-positioned main menu for which the l6 check with 540 is false; in
     * every other case it returns qq's value for 8, applied at both ends of the bar.
     */
    private int getPadding() {
        return getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP && !isSubmenu && !com.pspdfkit.internal.l6.a(getContext(), 540) ? 0 :
                com.pspdfkit.internal.qq.a(getContext(), 8);
    }

    private void initSizes(Context context) {
        // The int cast truncates, so at a density of 1.5 the sizes come out as 72 and 84 pixels.
        buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.getResources().getDisplayMetrics());
        closeButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, context.getResources().getDisplayMetrics());
    }

    /**
     * Picks the background from the submenu flag and the current width and height, then sets each
     * item's submenu indicator from the parent position.
     */
    private void updateBackground() {
        final ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();

        // Update the background.
        if (isSubmenu) {
            // Calls super so that the stored backgroundColor is not replaced by transparent
            // through this class's own override.
            super.setBackgroundColor(Color.TRANSPARENT);
        } else if (getWidth() < getHeight() || isSubmenu) {
            float corner = 8;
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            // Eight values are needed, an x and y radius for each of the four corners, all 8
            // pixels here.
            background.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
            background.setColor(backgroundColor);
            ViewSupport.setBackground(this, background);
        } else {
            super.setBackgroundColor(backgroundColor);
        }

        // Update the submenu indicator.
        for (ContextualToolbarMenuItem menuItem : getAllItems()) {
            // TOP and LEFT show the indicator at bottom right, RIGHT shows it at bottom left, and
            // any other position, including BOTTOM, shows none.
            if (position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP || position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
                menuItem.updateHead = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_RIGHT;
            } else if (position == ToolbarCoordinatorLayout.LayoutParams.Position.RIGHT) {
                menuItem.updateHead = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_LEFT;
            } else {
                menuItem.updateHead = ContextualToolbarMenuItem.SubmenuIndicatorPosition.NONE;
            }
            menuItem.effectTypeIsVoIP();
        }
    }

    /**
     * Gives the extent of the bar along its main axis; for example, with 4 children, a close
     * button, density 1 and padding p, it returns 56 + 3 × 48 + 2p = 200 + 2p.
     */
    final int computeContentSize() {
        // Size of a single item.
        final int itemSize = buttonSize;
        final int childCount = getChildCount();
        int contentSize = 0;
        // Use standard button width as a base and then set its size based on number of items.
        final int closeButtonSize = hasCloseButton ? this.closeButtonSize : buttonSize;

        contentSize = contentSize + closeButtonSize;
        // One child is already covered by the first slot, so only the rest are counted at
        // buttonSize; with no children this subtracts one buttonSize.
        contentSize = contentSize + (childCount - 1) * itemSize;

        int padding = 2 * getPadding();
        contentSize = contentSize + padding;

        return contentSize;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The background depends on width versus height, so it is rebuilt only when the bounds
        // change.
        if (changed) {
            updateBackground();
        }

        // A bar that is taller than wide stacks items top to bottom, centred across the width.
        final boolean isVertical = getWidth() < getHeight();

        final int padding = getPadding();

        int itemSize = 0;
        // Counts only visible items, so hidden items leave no gaps.
        int visibleIndex = 0;

        boolean hasCloseButton = false;

        for (int index = 0; index < startItems.size(); ++index) {
            ContextualToolbarMenuItem menuItem = startItems.get(index);
            // Skip invisible items.
            if (menuItem.getVisibility() == View.GONE) {
                continue;
            }

            int fullSize = 0;
            // The close button only gets its larger size when it is the first visible item.
            if (menuItem.getId() == R.id.pspdf__toolbar_close_button && visibleIndex == 0) {
                hasCloseButton = true;
                itemSize = closeButtonSize;
            } else {
                itemSize = buttonSize;
            }
            // Once a close button is first, later items shift by the size difference; for example,
            // the second item gets fullSize 56 - 48 = 8 and starts at 8 + p + 48 = p + 56, right
            // after the close button.
            if (hasCloseButton && visibleIndex > 0) {
                fullSize = closeButtonSize - itemSize;
            }

            int posX = isVertical ? Math.max((getWidth() - itemSize) / 2, 0) : fullSize + padding + itemSize * visibleIndex;
            int posY = isVertical ? fullSize + padding + itemSize * visibleIndex : Math.max(0, (getHeight() - itemSize) / 2);
            visibleIndex++;
            menuItem.layout(posX, posY, posX + itemSize, posY + itemSize);
        }

        // End items are placed from the far edge backwards.
        int endIndex = 0;
        // Walking backwards puts the last end item nearest the far edge, so the list order reads
        // left to right or top to bottom.
        for (int index = endItems.size() - 1; index >= 0; --index) {
            ContextualToolbarMenuItem item = endItems.get(index);
            // Skip invisible items.
            if (item.getVisibility() == View.GONE) {
                continue;
            }
            // For example, with width 400 and padding p, the last visible end item gets x = 400 -
            // 48 - p and the one before it gets 400 - 96 - p.
            int posX = isVertical ? Math.max((getWidth() - buttonSize) / 2, 0) : getWidth() - (buttonSize) * (endIndex + 1) - padding;
            int posY = isVertical ? getHeight() - (buttonSize) * (endIndex + 1) - padding : Math.max(0, (getHeight() - buttonSize) / 2);
            endIndex++;
            item.layout(posX, posY, posX + buttonSize, posY + buttonSize);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // The same content size caps both axes, so the cross axis is normally given by an EXACTLY
        // spec from the parent.
        final int contentSize = computeContentSize();

        {
            final int mode = MeasureSpec.getMode(widthMeasureSpec);

            width = MeasureSpec.getSize(widthMeasureSpec);

            switch (mode) {
                case MeasureSpec.AT_MOST:
                    // For example, an AT_MOST limit of 300 with a content size of 216 measures
                    // 216, and a limit of 150 measures 150.
                    width = Math.min(width, contentSize);
                    break;
                case MeasureSpec.EXACTLY:
                    break;
                case MeasureSpec.UNSPECIFIED:
                    width = contentSize;
                    break;
            }
        }

        int height = 0;

        {
            final int mode = MeasureSpec.getMode(heightMeasureSpec);

            height = MeasureSpec.getSize(heightMeasureSpec);

            switch (mode) {
                case MeasureSpec.AT_MOST:
                    height = Math.min(height, contentSize);
                    break;
                case MeasureSpec.EXACTLY:
                    break;
                case MeasureSpec.UNSPECIFIED:
                    height = contentSize;
                    break;
            }
        }

        setMeasuredDimension(width, height);

        final int buttonsWidthSpec = MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY);
        final int closeButtonWidthSpec = MeasureSpec.makeMeasureSpec(closeButtonSize, MeasureSpec.EXACTLY);

        for (int i = 0, count = getChildCount(); i < count; ++i) {
            final ContextualToolbarMenuItem child = (ContextualToolbarMenuItem) getChildAt(i);
            // Every child, the close button included, is measured as an exact square, whether or
            // not onLayout later gives it the larger close size.
            final int childSpec = child.getId() == R.id.pspdf__toolbar_close_button ? closeButtonWidthSpec : buttonsWidthSpec;
            child.measure(childSpec, childSpec);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch so that none falls through to views behind the bar.
        return true;
    }

    @Override
    public final void setBackgroundColor(int color) {
        backgroundColor = color;
        // Storing the colour first lets updateBackground reapply it in rounded form when the view
        // is vertical, instead of only as a flat fill.
        updateBackground();
    }

    /**
     * Updates whether this menu view is a submenu.
     *
     * @param isSubmenu True if this view is used as a submenu.
     */
    public final void setIsSubmenu(boolean isSubmenu) {
        // Padding and background depend on this flag, so the background is updated right away.
        this.isSubmenu = isSubmenu;
        updateBackground();
        requestLayout();
    }

    /**
     * Sets the menu items for this toolbar view.
     *
     * @param newItems Items to be set.
     */
    public final void setMenuItems(List<ContextualToolbarMenuItem> newItems) {
        // Taken before the lists are cleared, because getAllItems reads those lists and would
        // otherwise return nothing to remove.
        final List<ContextualToolbarMenuItem> oldItems = getAllItems();
        startItems.clear();
        endItems.clear();
        this.hasCloseButton = false;
        for (ContextualToolbarMenuItem newItem : newItems) {
            hasCloseButton |= newItem.getId() == R.id.pspdf__toolbar_close_button;
            // Any position other than START, including null, puts the item in the end group.
            if (newItem.toViewConnectivity == ContextualToolbarMenuItem.Position.START) {
                startItems.add(newItem);
            } else {
                endItems.add(newItem);
            }
        }
        for (ContextualToolbarMenuItem oldItem : oldItems) {
            removeView(oldItem);
            // Reset item scale back to 1.0.
            oldItem.setScaleX(1.0f);
            oldItem.setScaleY(1.0f);
        }
        for (ContextualToolbarMenuItem newItem : newItems) {
            // Detach the item from its previous parent before adding it here.
            if (newItem.getParent() != null) {
                ((ViewGroup) newItem.getParent()).removeView(newItem);
            }
            // New items start at zero scale and remain invisible until an animation, such as
            // ItemAnimationSubscribe with show set to true, scales them up.
            newItem.setScaleX(0f);
            newItem.setScaleY(0f);
            addView(newItem);
        }
    }

    /**
     * Returns all the menu items reference from menu view.
     */
    public final List<ContextualToolbarMenuItem> getAllItems() {
        final int startSize = startItems.size();
        final int endSize = endItems.size();
        final List<ContextualToolbarMenuItem> newList = new ArrayList<>(startSize + endSize);
        newList.addAll(startItems);
        newList.addAll(endItems);
        return newList;
    }

    /**
     * Returns the item grid position, shifted back by a quarter item, for the given coordinate.
     *
     * @param coordinate Coordinate of item event.
     */
    final int getItemIndexAt(int coordinate) {
        // For example, with padding 0 and buttonSize 48, coordinate 130 gives index 2 and returns
        // (2 - 0.25) × 48 = 84.
        coordinate -= getPadding();
        final int index = (int) Math.floor(coordinate / (double) buttonSize);
        return (int) (getPadding() + (index - .25) * buttonSize);
    }

    /**
     * Helper class for animating all the items within this menu view at the same time.
     */
    static final class ItemAnimationSubscribe implements CompletionOnSubscribe {

        /**
         * Listener waiting for the current batch; it is replaced on each subscribe.
         */
        private LifecycleListener downstream;
        private final List<ContextualToolbarMenuItem> items;
        private final long delay;
        private final boolean show;
        /**
         * Number of item animations that have not yet reported back, reset to the item count on
         * each subscribe.
         */
        private int remaining;

        ItemAnimationSubscribe(List<ContextualToolbarMenuItem> items, long delay, boolean show) {
            this.items = items;
            this.delay = delay;
            this.show = show;
            remaining = items.size();
        }

        @Override
        public final void subscribe(LifecycleListener downstream) throws Exception {
            // A previous subscriber is completed before it is replaced, so it is not left waiting.
            if (this.downstream != null) {
                this.downstream.onComplete();
            }
            // An empty list completes at once, because no callback would ever bring the counter to
            // zero.
            if (items.isEmpty()) {
                downstream.onComplete();
                return;
            }
            this.downstream = downstream;
            remaining = items.size();

            for (final ContextualToolbarMenuItem menuItem : items) {
                // The delay value is used as the duration of each scale animation; show picks the
                // target scale of 1 or 0.
                ViewSupport.animate(menuItem).scaleX(show ? 1.0f : 0.0f)
                        .scaleY(show ? 1.0f : 0.0f)
                        .setDuration(delay)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new ViewAnimationListenerAdapter() {
                            @Override
                            public final void onViewShown(View view) {
                                // Both callbacks decrement the same counter, so an item that is
                                // detached still counts toward completion.
                                final LifecycleListener d = ItemAnimationSubscribe.this.downstream;
                                if (d != null) {
                                    --remaining;
                                    if (remaining == 0) {
                                        d.onComplete();
                                    }
                                }
                                // Clears the listener from the item's animator so that a later
                                // animation on that item does not trigger this count again.
                                ViewSupport.animate(menuItem).setListener((ViewAnimationListener) null);
                            }

                            @Override
                            public final void onViewDetached(View view) {
                                final LifecycleListener d = ItemAnimationSubscribe.this.downstream;
                                if (d != null) {
                                    --remaining;
                                    if (remaining == 0) {
                                        d.onComplete();
                                    }
                                }
                                ViewSupport.animate(menuItem).setListener((ViewAnimationListener) null);
                            }
                        }).start();
            }
        }
    }
}
