/*
 * Implements a contextual mode whose visible state lives in a ContextBarView. Title, subtitle, the
 * title-optional flag and the custom view are written to and read back from that bar. It owns an
 * ItemSource menu that reports back to this object, and forwards menu preparation, item clicks and
 * teardown to the supplied ContextualMode.Callback.
 */
package o;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public final class TypeProjectionImpl extends ContextualMode implements ItemSource.Callback {
    /**
     * Held weakly so this mode does not keep the custom view alive; getCustomView returns null
     * once the view is collected.
     */
    private java.lang.ref.WeakReference<View> customViewRef;
    private Context context;
    private ItemSource menu;
    private ContextBarView sessionHost;
    /**
     * Stored from the constructor only; isTitleOptional reads the bar's flag rather than this
     * field.
     */
    private boolean titleOptional;
    /**
     * Guards finish so the callback's onDestroy runs at most once, however many times finish is
     * called.
     */
    private boolean finished = false;
    private ContextualMode.Callback callback;

    public TypeProjectionImpl(Context context, ContextBarView sessionhost, ContextualMode.Callback callback, boolean z) {
        this.context = context;
        this.sessionHost = sessionhost;
        this.callback = callback;
        ItemSource itemSource = new ItemSource(sessionhost.getContext());
        // Sets a default show-as-action value of 1 on the menu before any items are added, so
        // every item later inflated into it starts with that value.
        itemSource.defaultShowAsAction = 1;
        this.menu = itemSource;
        // Registering this object as the menu callback routes item clicks and mode changes to the
        // two methods at the end of the class.
        this.menu.setCallback(this);
        this.titleOptional = z;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.sessionHost.setTitle(charSequence);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.sessionHost.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        // Resource ids are resolved through the context passed to the constructor, not the bar's
        // own context.
        this.sessionHost.setTitle(this.context.getString(i));
    }

    @Override
    public final void setSubtitle(int i) {
        this.sessionHost.setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setTitleOptionalHint(boolean z) {
        // The parent's handling runs first, then the bar is updated, so both hold the new hint.
        super.setTitleOptionalHint(z);
        this.sessionHost.setTitleOptional(z);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.sessionHost.titleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.sessionHost.setCustomView(view);
        this.customViewRef = view != null ? new java.lang.ref.WeakReference<>(view) : null;
    }

    @Override
    public final void invalidate() {
        // Rebuilds the menu contents by asking the callback to prepare the same menu instance
        // again.
        this.callback.onPrepare(this, this.menu);
    }

    @Override
    public final void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroy(this);
    }

    @Override
    public final Menu getMenu() {
        return this.menu;
    }

    @Override
    public final CharSequence getTitle() {
        return this.sessionHost.title;
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.sessionHost.subtitle;
    }

    @Override
    public final View getCustomView() {
        java.lang.ref.WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is created on each call, bound to the bar's context.
        return new SimpleMenuInflater(this.sessionHost.getContext());
    }

    @Override
    public final boolean onMenuItemClicked(ItemSource menuItemClicked, MenuItem menuItem) {
        return this.callback.onItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuModeChange(ItemSource onCloseSubMenu) {
        this.callback.onPrepare(this, this.menu);
        this.sessionHost.showOverflowMenu();
    }
}
