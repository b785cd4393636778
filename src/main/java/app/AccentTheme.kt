package app

import androidx.compose.runtime.Composable

// Provides the alternate or default style locals, then wraps the content in a theme whose
// colors take their accent from the provided accent colors.
@Composable
fun AccentTheme(useAlternate: Boolean = false, content: @Composable () -> Unit) {
    val providedValues: Array<ProvidedLocalValue<*>> = if (useAlternate) {
        arrayOf(
            ProvidedLocalValue(LocalStyleOverride, AlternateStyleOverride(), true),
            ProvidedLocalValue(LocalAccentColors, AlternateAccentColors(), true),
        )
    } else {
        arrayOf(ProvidedLocalValue(LocalDefaultStyle, DefaultStyles.create(), true))
    }
    ProvideLocalValues(*providedValues) {
        // Read inside the provider, so the alternate accent colors apply; the default branch
        // leaves LocalAccentColors as it already was and still casts it.
        ThemedContainer(
            ThemeValues.colors.copy((LocalAccentColors.current as AccentColors).accentColor),
            content = content,
        )
    }
}
