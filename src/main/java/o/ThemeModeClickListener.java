/*
 * Click listener bound to a single ThemeMode: each click on the view it is set on passes that mode
 * to the ThemeModePicker's selectThemeMode.
 */
package o;

public final class ThemeModeClickListener implements android.view.View.OnClickListener {
    private com.pspdfkit.configuration.theming.ThemeMode themeMode;
    private ThemeModePicker themeOptionsLayout;

    public ThemeModeClickListener(ThemeModePicker themeOptionsLayout, com.pspdfkit.configuration.theming.ThemeMode themeMode) {
        this.themeOptionsLayout = themeOptionsLayout;
        this.themeMode = themeMode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        this.themeOptionsLayout.selectThemeMode(this.themeMode);
    }
}
