/*
 * Creates a FIXED-type action menu item from an id, an icon drawable looked up from iconRes, and
 * labelRes with the context.
 */
package shared;

import android.content.Context;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class FixedActionMenuItem extends ActionMenuItem
{

    public FixedActionMenuItem(Context context, int id, int iconRes, int labelRes)
    {
        super(id, MenuItemType.FIXED, ResourceHelper.getDrawable(context, iconRes), com.pspdfkit.internal.ye.a(context, labelRes));
    }
}
