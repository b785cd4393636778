/*
 * Is called with the new ThemeColors when the theme colors change.
 */
package o;

public interface ThemeColorsObserver {
    void onThemeColorsChanged(ThemeColors themeColors);
}
