/*
 * A fixed-size vector of two floats, v1 and v2, used through the FloatVector API. get and set map
 * index 0 to v1 and index 1 to v2. newVector returns a new zeroed instance of the same size.
 */
package app;

public final class FloatVector2D extends FloatVector {
    public float v1;
    public float v2;
    private final int size;

    public FloatVector2D(float v1, float v2) {
        // The superclass gets null.
        super(null);
        this.v1 = v1;
        this.v2 = v2;
        this.size = 2;
    }

    @Override
    public final void reset() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
    }

    @Override
    public final float get(int index) {
        if (index == 0) {
            return this.v1;
        }
        // An index other than 0 or 1 reads as 0 and does not throw.
        if (index != 1) {
            return 0.0f;
        }
        return this.v2;
    }

    @Override
    public final void set(int index, float value) {
        if (index != 0) {
            // An index other than 0 or 1 is ignored silently, so the vector is left unchanged.
            if (index != 1) {
                return;
            }
            this.v2 = value;
            return;
        }
        this.v1 = value;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final FloatVector newVector() {
        return new FloatVector2D(0.0f, 0.0f);
    }

    @Override
    public final String toString() {
        return "AnimationVector2D: v1 = " + this.v1 + ", v2 = " + this.v2;
    }

    @Override
    public final boolean equals(Object other) {
        // Uses primitive float ==, so two vectors holding NaN are never equal.
        return (other instanceof FloatVector2D) && ((FloatVector2D) other).v1 == this.v1 && ((FloatVector2D) other).v2 == this.v2;
    }

    @Override
    public final int hashCode() {
        // Combines the two components with the usual 31 multiplier, so (1, 2) and (2, 1) hash
        // differently.
        return (Float.hashCode(this.v1) * 31) + Float.hashCode(this.v2);
    }
}
