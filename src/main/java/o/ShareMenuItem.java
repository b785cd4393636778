/*
 * Wraps a share target as a standard action menu item with id -1, passing the drawable and app
 * name to the base item.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class ShareMenuItem extends ActionMenuItem {
    final ShareTarget shareTarget;

    public ShareMenuItem(ShareTarget shareTarget, Drawable drawable, String appName) {
        super(-1, MenuItemType.STANDARD, drawable, appName);
        ik.a(shareTarget, "shareTarget");
        this.shareTarget = shareTarget;
    }
}
