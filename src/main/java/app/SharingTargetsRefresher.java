/*
 * Receives a list of sharing targets and rebuilds the menu's items from it. It then notifies the
 * menu's listener and, last of all, runs an optional callable. The steps must stay in this order
 * so the listener sees the finished list before the callable runs.
 */
package app;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SharingTargetsRefresher implements ObjectConsumer {
    private Callable callable;
    private SharingMenu sharingMenu;

    public SharingTargetsRefresher(SharingMenu sharingMenu, Callable callable) {
        this.sharingMenu = sharingMenu;
        this.callable = callable;
    }

    @Override
    public final void accept(Object obj) {
        SharingMenuBase menu = this.sharingMenu;
        Callable callable = this.callable;
        List<SharingTarget> list = (List) obj;
        // Standard items are cleared first, so items from an earlier list do not remain next to
        // the new ones.
        menu.removeMenuItems(ActionMenuItem.MenuItemType.STANDARD);
        // A null list counts as empty, and the menu is left with its standard items removed and
        // none added.
        ArrayList arrayList = new ArrayList(list != null ? list.size() : 0);
        if (list != null) {
            for (SharingTarget target : list) {
                arrayList.add(new SharingTargetMenuItem(target, target.icon, target.label));
            }
        }
        menu.menuItems.addAll(arrayList);
        com.pspdfkit.internal.f listener = menu.menuListener;
        if (listener != null) {
            // The listener gets the menu's whole item list, including items of other types that
            // survived the removal.
            listener.a(menu.menuItems);
        }
        if (callable != null) {
            // Any exception from the callable is logged rather than rethrown, so the refresh
            // itself still counts as done.
            try {
                callable.call();
            } catch (Exception e) {
                PdfLog.e("", e, "Error in endAction while refreshing sharing targets.");
            }
        }
    }
}
