/*
 * Hands screens a single lazily created contrast-mode helper and the shared translation helper.
 */
package o;

import com.prirero.android.helpers.ContrastModeHelper;

import common.TranslationHelper;

/** The app-wide helpers that screens share: one contrast-mode helper and the translations. */
public final class AppComponents {

    private static ContrastModeHelper contrastModeHelper;

    private AppComponents() {
    }

    /**
     * Synchronized so that concurrent first calls build only one helper.
     */
    public static synchronized ContrastModeHelper getContrastModeHelper() {
        if (contrastModeHelper == null) {
            contrastModeHelper = ContrastModeHelperFactory.INSTANCE.invoke();
        }
        return contrastModeHelper;
    }

    public static TranslationHelper getTrHelper() {
        return TranslationHelper.getInstance();
    }
}
