/*
 * Shows one action menu item as a text view with an optional left icon, filled from a MenuItemImpl
 * by initialize. Title, icon and screen configuration all feed updateTextButtonVisibility, which
 * decides whether the title is drawn and sets the content description and tooltip to match. Clicks
 * go to the item invoker; for items with a submenu, touches first pass through an ItemForwarder
 * tied to the PopupProvider's popup. Measuring enforces the styled minimum width and centers a
 * lone icon through left padding, while setPadding remembers the caller's left padding so it can
 * be restored once text shows.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows a single action menu item.
 */
public class MenuItemView extends AppCompatTextView implements MenuViewContract.ItemView,
        View.OnClickListener, ActionMenuContainer.ActionChildView {
    /**
     * The item from which this view is populated
     */
    MenuItemImpl itemData;

    /**
     * Menu invoker for a menu item.
     */
    DataSource2.Invoker itemInvoker;

    /**
     * Menu popup callback.
     */
    PopupProvider popupProvider;

    /**
     * An icon set for a {@link MenuItemImpl}.
     */
    private Drawable icon;

    /**
     * Minimum width in pixels from the android:minWidth attribute; 0 when unset, which turns off
     * widening in onMeasure.
     */
    private final int minWidth;

    /**
     * Touch listener created for items with a submenu.
     */
    private ForwardingListener forwardingListener;

    /**
     * When true, an icon item with flag 4 shows its title whatever the screen size.
     */
    private boolean expandedFormat;
    private CharSequence title;
    /**
     * Left padding last passed to setPadding, or -1 when none; onMeasure overwrites the real left
     * padding to center icons, so this keeps the value to restore.
     */
    private int savedPaddingLeft;

    private boolean allowTextWithIcon;

    /**
     * Largest icon edge in pixels, 32dp rounded; density 2.0 gives 64.5, truncated to 64.
     */
    private final int maxIconSize;

    public MenuItemView(Context context) {
        this(context, /* attrs= */ null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, /* defStyleAttr= */ 0);
    }

    public MenuItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Resources res = context.getResources();
        allowTextWithIcon = shouldAllowTextWithIcon();

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ActionMenuItemView, defStyleAttr, /* defStyleRes= */ 0);
        minWidth = a.getDimensionPixelSize(R.styleable.ActionMenuItemView_android_minWidth, 0);
        // The styled attributes must be recycled once minWidth has been read.
        a.recycle();

        maxIconSize = (int) (32 * res.getDisplayMetrics().density + 0.5f);
        setOnClickListener(this);
        // -1 means no padding saved, so onMeasure skips restoring until setPadding is called.
        savedPaddingLeft = -1;
        // No view state is saved; onRestoreInstanceState likewise discards what it gets.
        setSaveEnabled(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        allowTextWithIcon = shouldAllowTextWithIcon();
        updateTextButtonVisibility();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    private boolean shouldAllowTextWithIcon() {
        final Configuration configuration = getContext().getResources().getConfiguration();
        final int widthDp = configuration.screenWidthDp;
        final int heightDp = configuration.screenHeightDp;
        // A 400x800dp portrait screen gives false; the same device turned to landscape gives true.
        return widthDp >= 480
                || (widthDp >= 640 && heightDp >= 480)
                || configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Always prefers the condensed title.
     */
    @Override
    public final boolean prefersCondensedTitle() {
        return true;
    }

    @Override
    public void setPadding(int l, int t, int r, int b) {
        // Only external calls pass through here; onMeasure calls super.setPadding directly so its
        // centering padding never replaces the saved value.
        savedPaddingLeft = l;
        super.setPadding(l, t, r, b);
    }

    @Override
    public final MenuItemImpl getItemData() {
        return itemData;
    }

    @Override
    public final void initialize(final MenuItemImpl itemData) {
        // Stored first because setIcon and setTitle call updateTextButtonVisibility, which reads
        // itemData.
        this.itemData = itemData;
        setIcon(itemData.getIcon());
        // Always the condensed title, since prefersCondensedTitle returns true.
        setTitle(prefersCondensedTitle() ? itemData.getTitleCondensed() : itemData.getTitle());
        setId(itemData.getItemId());
        setVisibility(itemData.isVisible() ? View.VISIBLE : View.GONE);
        setEnabled(itemData.isEnabled());
        // The forwarder is created once and kept; onTouchEvent also checks hasSubMenu, so a later
        // item without a submenu does not use it.
        if (itemData.hasSubMenu() && forwardingListener == null) {
            forwardingListener = new ItemForwarder();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The forwarder takes the touch only when it reports handling it; otherwise normal touch
        // handling, including clicks, runs.
        if (itemData.hasSubMenu() && forwardingListener != null
                && forwardingListener.onTouch(this, ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (itemInvoker != null) {
            itemInvoker.invokeItem(itemData);
        }
    }

    public void setItemInvoker(DataSource2.Invoker invoker) {
        itemInvoker = invoker;
    }

    /**
     * Sets the provider of the popup used when dragging from this item.
     * Set to null to remove it.
     */
    public void setPopupCallback(PopupProvider popupProvider) {
        this.popupProvider = popupProvider;
    }

    /**
     * Has no effect on this view.
     */
    public void setCheckable(boolean checkable) {
    }

    public void setChecked(boolean checked) {
    }

    public void setExpandedFormat(boolean expandedFormat) {
        // Only a real change acts; with no item bound, just the flag is stored and no refresh
        // happens.
        if (this.expandedFormat != expandedFormat) {
            this.expandedFormat = expandedFormat;
            if (itemData != null) {
                DataSource2 dataSource = itemData.dataSource;
                dataSource.actionItemsStale = true;
                dataSource.refresh(true);
            }
        }
    }

    private void updateTextButtonVisibility() {
        // Flag 4 asks for the title to be shown next to the icon
        final boolean textVisible = !TextUtils.isEmpty(title) & (icon == null
                || (itemData.flags & 4) == 4 && (allowTextWithIcon || expandedFormat));
        setText(textVisible ? title : null);
        final CharSequence description = itemData.getContentDescription();
        if (TextUtils.isEmpty(description)) {
            // A hidden title still serves as the spoken label when the item has no description of
            // its own.
            setContentDescription(textVisible ? null : itemData.getTitle());
        } else {
            setContentDescription(description);
        }
        final CharSequence tooltip = itemData.getTooltipText();
        if (TextUtils.isEmpty(tooltip)) {
            // Like the description, the title becomes the tooltip only while it is not drawn as
            // text.
            TooltipPopup.setTooltipText(
                    this, textVisible ? null : itemData.getTitle());
        } else {
            TooltipPopup.setTooltipText(this, tooltip);
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (icon != null) {
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            // A 96x48 icon with a 64 limit scales by 0.667 to 64x32; a 48x128 icon then fails the
            // height check and becomes 24x64.
            if (width > maxIconSize) {
                final float scale = (float) maxIconSize / width;
                width = maxIconSize;
                height *= scale;
            }
            if (height > maxIconSize) {
                final float scale = (float) maxIconSize / height;
                height = maxIconSize;
                width *= scale;
            }
            icon.setBounds(0, 0, width, height);
        }
        // Uses the bounds set above rather than intrinsic ones; a null icon clears the drawable.
        setCompoundDrawables(icon, null, null, null);
        updateTextButtonVisibility();
    }

    /**
     * Sets the title for this item. This will be the title that is
     * rendered to accompany the icon.
     *
     * @param title The title you want to be rendered.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        updateTextButtonVisibility();
    }

    @Override
    public boolean hasText() {
        // Based on the displayed text, so an item whose title is hidden behind its icon reports
        // false.
        return !TextUtils.isEmpty(getText());
    }

    public void setShortcut(boolean showShortcut, char shortcutKey) {
    }

    @Override
    public boolean isTextOnly() {
        // Checks the item's icon rather than this view's icon field.
        return !TextUtils.isEmpty(getText()) && itemData.getIcon() == null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        final boolean textVisible = !TextUtils.isEmpty(getText());

        // Restore the saved left padding while text is shown.
        if (textVisible && savedPaddingLeft >= 0) {
            // An earlier icon-only pass may have replaced the left padding with centering padding,
            // so the caller's value is put back before measuring text.
            super.setPadding(savedPaddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int oldMeasuredWidth = getMeasuredWidth();
        // AT_MOST 100 with minWidth 120 gives 100; UNSPECIFIED gives 120.
        final int targetWidth = (widthMode == MeasureSpec.AT_MOST) ? Math.min(widthSize,
                minWidth) : minWidth;

        // Never widens under an EXACTLY spec, and only when the first pass came out narrower than
        // the target.
        if (widthMode != MeasureSpec.EXACTLY && minWidth > 0 && oldMeasuredWidth < targetWidth) {
            // Remeasure at exactly the minimum width.
            super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),heightMeasureSpec);
        }

        if (!textVisible && icon != null) {
            // Pad in to center the icon horizontally after we've measured.
            final int w = getMeasuredWidth();
            final int dw = icon.getBounds().width();
            // A measured width of 120 with a 64-pixel icon gives left padding 28.
            super.setPadding((w - dw) / 2, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Passes null so any saved state is ignored, matching setSaveEnabled(false).
        super.onRestoreInstanceState(null);
    }

    /**
     * Connects touch forwarding to the popup from popupProvider; with no provider, getPopup
     * returns null.
     */
    final class ItemForwarder extends ForwardingListener {
        public ItemForwarder() {
            super(MenuItemView.this);
        }

        @Override
        public final PopupMenuPopup getPopup() {
            return (popupProvider != null) ? popupProvider.getPopup() : null;
        }

        @Override
        public final boolean onForwardingStarted() {
            // Returns true only when the invoker accepted the item and the provider's popup is
            // showing afterwards.
            if (itemInvoker != null && itemInvoker.invokeItem(itemData)) {
                final PopupMenuPopup popup = getPopup();
                return (popup != null && popup.isShowing());
            }
            return false;
        }
    }

    /**
     * Supplies the popup that ItemForwarder checks; set through setPopupCallback.
     */
    public abstract static class PopupProvider {
        public abstract PopupMenuPopup getPopup();
    }
}
