/*
 * Immutable settings for sizes, step, padding and four flags. They are assembled through a mutable
 * Builder, whose public fields build copies into final fields.
 */
package o;

public class LayoutConfig {

    public static class Builder {
        /**
         * Null size fields mean no value was set, and build passes them through unchanged.
         */
        public Integer minSize = null;
        public Integer maxSize = null;
        public Integer step = null;
        public Integer padding = null;
        public boolean visible = false;
        public boolean enabled = false;
        public boolean locked = false;
        /**
         * Only cached starts true; the other three flags default to false.
         */
        public boolean cached = true;

        public Builder() {

        }

        /**
         * Each call creates a new config, so later Builder changes do not alter configs already
         * built.
         */
        public final LayoutConfig build() {
            return new LayoutConfig(minSize, maxSize, step, padding,
                    visible, enabled, locked, cached);
        }

    }

    public final Integer minSize;

    public final Integer maxSize;

    public final Integer step;

    public final Integer padding;

    public final boolean visible;

    public final boolean enabled;

    public final boolean locked;

    public final boolean cached;

    private LayoutConfig(Integer minSize, Integer maxSize, Integer step,
                         Integer padding, boolean visible, boolean enabled,
                         boolean locked, boolean cached) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.step = step;
        this.padding = padding;
        this.visible = visible;
        this.enabled = enabled;
        this.locked = locked;
        this.cached = cached;
    }
}
