/*
 * Holds default sizes, shapes and color sets for UI components. Fixed shapes and sizes are
 * computed once in the static block. The remember and color methods run inside a UiComposer and
 * balance every replaceable group they open. Their defaultsMask bits replace individual arguments
 * with built-in defaults or with colors from the current theme.
 */
package o;

public final class StyleDefaults {
    public static final int STABLE;

    public static final StyleDefaults INSTANCE;
    
    private static final EdgeValues smallShape;
    
    private static final float largeSize;
    
    private static final float iconSize;
    
    private static final EdgeValues defaultShape;
    
    private StyleDefaults() {
        super();
    }
    
    public static EdgeValues getSmallShape() {
        return StyleDefaults.smallShape;
    }
    
    public static float getLargeSize() {
        return StyleDefaults.largeSize;
    }
    
    public static float getIconSize() {
        return StyleDefaults.iconSize;
    }
    
    public static EdgeValues getDefaultShape() {
        return StyleDefaults.defaultShape;
    }
    
    /**
     * Each defaultsMask bit replaces one argument. For example, mask 0x3 uses 2dp for the first
     * and 8dp for the second, and keeps the caller's third to fifth values. The result is
     * remembered, so a new CornerShapeImpl is built only on first use or when an input changes.
     */
    public static CornerSizes rememberCornerShape(float first, float second, float third, float fourth, float fifth, final UiComposer composer, final int changedFlags, final int defaultsMask) {
        composer.startReplaceableGroup(-737170518);
        final float value1 = (defaultsMask & 0x1) != 0x0 ? DensityUnits.dp(2.0f) : first;
        final float value2 = (defaultsMask & 0x2) != 0x0 ? DensityUnits.dp(8.0f) : second;
        final float value3 = (defaultsMask & 0x4) != 0x0 ? DensityUnits.dp(0.0f) : third;
        final float value4 = (defaultsMask & 0x8) != 0x0 ? DensityUnits.dp(4.0f) : fourth;
        final float value5 = (defaultsMask & 0x10) != 0x0 ? DensityUnits.dp(4.0f) : fifth;
        final Object[] keys = new Object[5];
        keys[0] = DensityUnits.box(value1);
        keys[1] = DensityUnits.box(value2);
        keys[2] = DensityUnits.box(value3);
        keys[3] = DensityUnits.box(value4);
        keys[4] = DensityUnits.box(value5);
        composer.startReplaceableGroup(-568225417);
        boolean changed = false;
        // The |= runs changed() on all five keys, with no short-circuit, so the composer sees the
        // same sequence of calls on every pass.
        for (int i = 0; i < 5; i++) {
            changed |= composer.changed(keys[i]);
        }
        Object rememberedValue = composer.rememberedValue();
        // The remembered value is reused unless one of the inputs changed.
        if (!changed && rememberedValue != UiComposer.Companion.getEmpty()) {
            // Both branches close the inner group, so the final endReplaceableGroup always matches
            // the outer start.
            composer.endReplaceableGroup();
        }
        else {
            rememberedValue = new CornerShapeImpl(value1, value2, value3, value4, value5, null);
            composer.updateRememberedValue(rememberedValue);
            composer.endReplaceableGroup();
        }
        final CornerShapeImpl cornerShapeImpl = (CornerShapeImpl)rememberedValue;
        composer.endReplaceableGroup();
        return (CornerSizes)cornerShapeImpl;
    }
    
    /**
     * Unmasked arguments are used as given. Masked ones come from the theme: primary for the
     * background, onPrimary at 12% alpha over surface for the disabled background, and onPrimary
     * at medium alpha for the disabled content.
     */
    public static ColorSet buttonColor(long background, long content, long disabledBackground, long disabledContent, final UiComposer composer, final int changedFlags, final int defaultsMask) {
        composer.startReplaceableGroup(1870371134);
        final long backgroundColor = (defaultsMask & 0x1) != 0x0 ? ((ColorValue)((BooleanProvider)AppTheme.currentColors(composer).primary).getValue()).packedValue : background;
        // Resolved from backgroundColor after that has been chosen, so a caller-supplied
        // background also drives the default content color.
        final long contentColor = (defaultsMask & 0x2) != 0x0 ? ContentColors.resolve(backgroundColor, composer) : content;
        final long disabledBackgroundColor = (defaultsMask & 0x4) != 0x0 ? ValueCoercer.compositeOver(ColorValue.copy(((ColorValue)((BooleanProvider)AppTheme.currentColors(composer).onPrimary).getValue()).packedValue, 0.12f), ((ColorValue)((BooleanProvider)AppTheme.currentColors(composer).surface).getValue()).packedValue) : disabledBackground;
        final long disabledContentColor = (defaultsMask & 0x8) != 0x0 ? ColorValue.copy(((ColorValue)((BooleanProvider)AppTheme.currentColors(composer).onPrimary).getValue()).packedValue, AlphaLevels.medium(composer, 6)) : disabledContent;
        final ColorImpl colorImpl = new ColorImpl(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor, null);
        composer.endReplaceableGroup();
        return (ColorSet)colorImpl;
    }
    
    /**
     * Builds a set whose enabled and disabled backgrounds are both unspecified. It keeps the
     * caller's content color and uses onPrimary at medium alpha for disabled content.
     */
    public static ColorSet disabledColor(final long background, final long content, final long disabledContent, final UiComposer composer, final int changedFlags) {
        composer.startReplaceableGroup(182742216);
        final long unspecified = ColorValue.Companion.getUnspecified();
        final long packedValue = ((ColorValue)((BooleanProvider)AppTheme.currentColors(composer).onPrimary).getValue()).packedValue;
        final long copy = ColorValue.copy(packedValue, AlphaLevels.medium(composer, 6));
        final ColorImpl colorImpl = new ColorImpl(unspecified, content, unspecified, copy, null);
        composer.endReplaceableGroup();
        return (ColorSet)colorImpl;
    }
    
    static {
        STABLE = 0;
        INSTANCE = new StyleDefaults();
        final float dp = DensityUnits.dp(16.0f);
        final float dp2 = DensityUnits.dp(8.0f);
        // The small shape uses 16dp and 8dp in alternating positions.
        smallShape = (EdgeValues)new EdgeValuesImpl(dp, dp2, dp, dp2, null);
        largeSize = DensityUnits.dp(64.0f);
        iconSize = DensityUnits.dp(36.0f);
        // These results are not kept.
        DensityUnits.dp(18.0f);
        DensityUnits.dp(8.0f);
        DensityUnits.dp(1.0f);
        // The default shape takes two of its values from smallShape, which must already be
        // assigned, and sets the other two to 8dp.
        final float side = DensityUnits.dp(8.0f);
        final float topEndSize = smallShape.getTopEndSize();
        final float bottomStartSize = smallShape.getBottomStartSize();
        defaultShape = (EdgeValues)new EdgeValuesImpl(side, topEndSize, side, bottomStartSize, null);
    }
}
