package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    private static volatile boolean useThemeWrapper = true;

    public static Drawable load(Resources resources, int resId, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(resources, resId, theme);
    }

    public static Drawable loadDrawable(Context hostContext, Context context, int resId, Resources.Theme theme) {
        try {
            // After one NoClassDefFoundError this stays false for every later call, which then
            // goes straight to the fallback below.
            if (useThemeWrapper) {
                return CompatDrawables.getDrawable(theme != null ? new ThemeContextWrapper(context, theme) : context, resId);
            }
        } catch (NoClassDefFoundError ignored) {
            useThemeWrapper = false;
        } catch (IllegalStateException e) {
            // Resources of another package may be loaded without the compat loader
            if (!hostContext.getPackageName().equals(context.getPackageName())) {
                return ContextDrawables.getDrawable(context, resId);
            }
            throw e;
        } catch (Resources.NotFoundException ignored) {
        }
        // Also reached on NotFoundException; a null theme becomes the context's own theme.
        Resources.Theme fallbackTheme = theme == null ? context.getTheme() : theme;
        return ThemedResources.getDrawable(context.getResources(), resId, fallbackTheme);
    }
}
