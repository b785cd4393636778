/*
 * Looks up plain, formatted and plural strings through the Context the caller supplies, and throws
 * IllegalArgumentException when that Context is null.
 */
package o;

import android.content.Context;

public final class LocalizedStringResolver implements StringLocalizer {
    @Override
    public final String getLocalizedString(Context context, int resId) {
        if (context == null) {
            throw  new IllegalArgumentException("getLocalizedString called with null context!");
        } else {
            return context.getString(resId);
        }
    }

    @Override
    public final String getLocalizedQuantityString(Context context, int resId, int quantity, Object... formatArgs) {
        if (context == null) {
            throw  new IllegalArgumentException("getLocalizedQuantityString called with null context!");
        } else {
            // The quantity chooses which plural form is used. With quantity 1 under English rules
            // the "one" form is picked, and formatArgs then fill its placeholders.
            return context.getResources().getQuantityString(resId, quantity, formatArgs);
        }
    }

    @Override
    public final String getLocalizedString(Context context, int resId, Object... formatArgs) {
        if (context == null) {
            throw  new IllegalArgumentException("getLocalizedString called with null context!");
        } else {
            return context.getString(resId, formatArgs);
        }
    }
}
