/*
 * Loads a drawable by resource id, preferring the AppCompat loader and falling back to
 * ResourcesCompat. In loadDrawable, a given theme is applied by wrapping the context in a
 * ContextThemeWrapper. If AppCompat classes are missing, the shared flag is cleared so later calls
 * go straight to the fallback. A missing resource also falls through to the fallback, which uses
 * the given theme or, if none, the context's own theme.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    private static volatile boolean useThemeWrapper = true;

    public static Drawable load(Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable load(Resources resources, int resId, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(resources, resId, theme);
    }

    public static Drawable loadDrawable(Context hostContext, Context context, int resId, Resources.Theme theme) {
        try {
            if (useThemeWrapper) {
                return androidx.appcompat.content.res.AppCompatResources.getDrawable(theme != null ? new androidx.appcompat.view.ContextThemeWrapper(context, theme) : context, resId);
            }
        } catch (NoClassDefFoundError ignored) {
            useThemeWrapper = false;
        } catch (IllegalStateException e) {
            // Resources of another package may be loaded without the compat loader
            if (!hostContext.getPackageName().equals(context.getPackageName())) {
                return androidx.core.content.ContextCompat.getDrawable(context, resId);
            }
            // A failure within the same package is not handled here and reaches the caller.
            throw e;
        } catch (Resources.NotFoundException ignored) {
        }
        Resources.Theme fallbackTheme = theme == null ? context.getTheme() : theme;
        return androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), resId, fallbackTheme);
    }
}
