/*
 * Builds a single shared TextConfig once, in the static initializer, and getDefault returns that
 * same instance. Of the arguments shown, only the nested block config carries values: a packed
 * size, the default style option and the default layout config.
 */
package o;

public final class TextDefaults {
    private static final TextConfig DEFAULT_CONFIG;

    public static final TextConfig getDefault() {
        return DEFAULT_CONFIG;
    }

    static {
        TextLayoutConfig.Companion layoutCompanion = TextLayoutConfig.Companion;
        LayoutConfigValue layoutProperties = layoutCompanion.getDefault();
        TextStyleOption.Companion styleCompanion = TextStyleOption.Companion;
        TextStyleOption styleOption = styleCompanion.getDefault();
        // The packed value keeps the bits of 16.0f in its low 32 bits and sets the high 32 bits to
        // 1 through the OR with 4294967296.
        DEFAULT_CONFIG = new TextConfig(null, null, null, null, null, null, null, null, null, new FeedBlockConfig(0L, PackedUnits.fromBits((Float.floatToIntBits(16.0F) & 4294967295L) | 4294967296L), styleOption, null, null, (TextLayoutConfig) layoutProperties, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194265, null), null, null, null, null, 15871, null);
    }
}
