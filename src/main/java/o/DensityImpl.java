/*
 * Holds a fixed pixel density and font scale as an immutable Compose Density value, with equality,
 * hashing and text built from both fields.
 */
package o;

import androidx.compose.ui.unit.Density;

public final class DensityImpl implements Density {
    private final float density;
    private final float fontScale;

    public DensityImpl(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DensityImpl)) {
            return false;
        }
        DensityImpl impl = (DensityImpl) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode, so equal objects always share a hash.
        if (Float.compare(this.density, impl.density) != 0) {
            return false;
        }
        return Float.compare(this.fontScale, impl.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        // Multiplying by 31 before adding keeps swapped values apart, so density 2 with fontScale
        // 1 and the reverse usually hash differently.
        return Float.hashCode(this.density) * 31 + Float.hashCode(this.fontScale);
    }

    @Override
    public final String toString() {
        return "DensityImpl(density=" + this.density + ", fontScale=" + this.fontScale + ')';
    }
}
