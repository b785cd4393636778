/*
 * Builds light and dark ColorPalette instances, works out which foreground color goes on a given
 * background, and copies one palette's values into another. lightPalette gives a default for every
 * role and lets callers override any of them, while darkPalette fixes everything except primary,
 * primaryVariant and secondary. contentColorFor looks the background up in the palette read from
 * the scope and falls back to the scope's content color when nothing matches. copyPaletteValues
 * writes into an existing palette's value holders rather than building a new palette.
 */
package app

// ARGB literals are packed into the upper 32 bits of the color value.
fun lightPalette(
    primary: ColorValue = ColorValue((4284612846L.toULong() and 0xffffffffUL) shl 32),
    primaryVariant: ColorValue = ColorValue((4281794739L.toULong() and 0xffffffffUL) shl 32),
    secondary: ColorValue = ColorValue((4278442694L.toULong() and 0xffffffffUL) shl 32),
    secondaryVariant: ColorValue = ColorValue((4278290310L.toULong() and 0xffffffffUL) shl 32),
    background: ColorValue = ColorValue.White,
    surface: ColorValue = ColorValue.White,
    error: ColorValue = ColorValue((4289724448L.toULong() and 0xffffffffUL) shl 32),
    onPrimary: ColorValue = ColorValue.White,
    onSecondary: ColorValue = ColorValue.Black,
    onBackground: ColorValue = ColorValue.Black,
    onSurface: ColorValue = ColorValue.Black,
    onError: ColorValue = ColorValue.White,
): ColorPalette {
    // The trailing flag is true here and false in darkPalette, which marks which kind of palette
    // was built.
    return ColorPalette(primary, primaryVariant, secondary, secondaryVariant, background, surface, error, onPrimary, onSecondary, onBackground, onSurface, onError, true)
}

/**
 * The lambda supplies a lightPalette built with all of its defaults.
 */
val localColorPalette: ContextLocal<ColorPalette> = StaticContextLocal { lightPalette() }

fun darkPalette(primary: ColorValue, primaryVariant: ColorValue, secondary: ColorValue): ColorPalette {
    // secondary fills both secondary and secondaryVariant, and one literal fills both background
    // and surface, so those pairs are always equal in a dark palette.
    return ColorPalette(
        primary,
        primaryVariant,
        secondary,
        secondary,
        ColorValue((4279374354L.toULong() and 0xffffffffUL) shl 32),
        ColorValue((4279374354L.toULong() and 0xffffffffUL) shl 32),
        ColorValue((4291782265L.toULong() and 0xffffffffUL) shl 32),
        ColorValue.Black,
        ColorValue.Black,
        ColorValue.White,
        ColorValue.White,
        ColorValue.Black,
        false
    )
}

fun paletteContentColorFor(palette: ColorPalette, backgroundColor: ColorValue): ColorValue {
    // Checks run top to bottom and the first equal color wins. In a dark palette a surface
    // background matches background first and yields onBackground; both are White there, so the
    // result is the same.
    return when {
        backgroundColor == palette.primary.value -> palette.onPrimary.value
        backgroundColor == palette.primaryVariant.value -> palette.onPrimary.value
        backgroundColor == palette.secondary.value -> palette.onSecondary.value
        backgroundColor == palette.secondaryVariant.value -> palette.onSecondary.value
        backgroundColor == palette.background.value -> palette.onBackground.value
        backgroundColor == palette.surface.value -> palette.onSurface.value
        backgroundColor == palette.error.value -> palette.onError.value
        else -> ColorValue.Unspecified
    }
}

// Falls back to the current content color when the palette has no matching color.
fun contentColorFor(backgroundColor: ColorValue, scope: LocalScope): ColorValue {
    val contentColor = paletteContentColorFor(AppTheme.palette(scope), backgroundColor)
    // Unspecified means the background matched none of the palette's colors, for example a color
    // the palette does not define.
    return if (contentColor == ColorValue.Unspecified) {
        scope.consume(localContentColor)
    } else {
        contentColor
    }
}

fun primarySurface(palette: ColorPalette): ColorValue {
    // Returns primary for a light palette and surface for a dark one.
    return if (palette.isLight.value) {
        palette.primary.value
    } else {
        palette.surface.value
    }
}

fun copyPaletteValues(palette: ColorPalette, source: ColorPalette) {
    // Each field is assigned into the existing holder of palette, so code that holds palette sees
    // source's values. isLight is copied as well, so primarySurface follows source.
    palette.primary.value = source.primary.value
    palette.primaryVariant.value = source.primaryVariant.value
    palette.secondary.value = source.secondary.value
    palette.secondaryVariant.value = source.secondaryVariant.value
    palette.background.value = source.background.value
    palette.surface.value = source.surface.value
    palette.error.value = source.error.value
    palette.onPrimary.value = source.onPrimary.value
    palette.onSecondary.value = source.onSecondary.value
    palette.onBackground.value = source.onBackground.value
    palette.onSurface.value = source.onSurface.value
    palette.onError.value = source.onError.value
    palette.isLight.value = source.isLight.value
}
