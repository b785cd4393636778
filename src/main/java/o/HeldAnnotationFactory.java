package o;

/**
 * Factory object to create {@link ColorStyle} instances.
 */
public final class HeldAnnotationFactory {
    public static final int ZERO = 0;

    /**
     * Returns the stored colour style, creating and storing a new one when any colour changed
     * or nothing is stored yet.
     *
     * @param annotationColor the first colour
     * @param backgroundColor the second colour
     * @param doLocalOnly     the third colour
     * @param $composer       the composer
     * @param $default        bits 1, 2 and 4 replace the first, second and third colour with its default
     * @return the colour style
     */
    public static ColorStyle create(long annotationColor, long backgroundColor,
                                    long doLocalOnly,
                                    ComposerHandle $composer,
                                    int $default) {
        $composer.startGroup(1370708026);
        if (($default & 0b1) != 0) {
            annotationColor = ((ColorValue) ((BooleanProvider) AppTheme.INSTANCE
                    .colors($composer).accentColor)
                    .getValue()).value;
        }
        if (($default & 0b10) != 0) {
            backgroundColor = ColorValue
                    .withAlpha(((ColorValue) ((BooleanProvider) AppTheme.INSTANCE
                                    .colors($composer).contentColor)
                            .getValue()).value, 0.6f);
        }
        if (($default & 0b100) != 0) {
            doLocalOnly = ColorValue
                    .withAlpha(((ColorValue) ((BooleanProvider) AppTheme.INSTANCE
                            .colors($composer).contentColor)
                            .getValue()).value,
                            AlphaDefaults.INSTANCE
                                    .alpha($composer, 0b110));
        }
        ColorValue annotationColorValue = ColorValue.box(annotationColor);
        ColorValue backgroundColorValue = ColorValue.box(backgroundColor);
        ColorValue localColorValue = ColorValue.box(doLocalOnly);
        $composer.startGroup(1618982084);
        boolean changed = $composer.changed(annotationColorValue) |
                $composer.changed(backgroundColorValue) |
                $composer.changed(localColorValue);
        Object stored = $composer.storedValue();
        ComposerHandle.Companion companion = ComposerHandle.COMPANION;
        if (changed || stored == ComposerHandle.Companion.empty()) {
            stored = new DefaultColorStyle(annotationColor, backgroundColor, doLocalOnly, null);
            $composer.storeValue(stored);
        }
        $composer.endGroup();
        DefaultColorStyle style = (DefaultColorStyle) stored;
        $composer.endGroup();
        return style;
    }

    /**
     * Default instance of the factory
     */
    public static final HeldAnnotationFactory INSTANCE = new HeldAnnotationFactory();

    private HeldAnnotationFactory() {
    }
}
