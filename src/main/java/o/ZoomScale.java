package o;

/**
 * ZoomScale keeps track of a zoom ratio and provides values.
 * It uses normalization formula:
 * normalized = (1 / ratio - 1 / min) / (1 / max - 1 / min)
 * Where ratio is set zoom ratio, min is minimum supported zoom value, max is maximum supported
 * zoom value.
 */

class ZoomScale implements ZoomState {

    private float value;

    private final float maximum;

    private final float minimum;

    private float normalizedValue;

    /**
     * Maximum comes before minimum here. Until setValue succeeds, value and normalizedValue stay
     * 0.
     */
    ZoomScale(float maximum, float minimum) {
        this.maximum = maximum;
        this.minimum = minimum;
    }

    void setValue(float value) throws IllegalArgumentException {
         // Bounds are inclusive, so minimum and maximum themselves are accepted.
         if (!(value > maximum || value < minimum)) {
             this.value = value;
             normalizedValue = toNormalized(this.value);
         } else {
             String message = "Requested zoomRatio " + value + " is not within valid range [" + minimum + " , " + maximum + "]";
             throw new IllegalArgumentException(message);
         }
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public float getMaximum() {
        return this.maximum;
    }

    @Override
    public float getMinimum() {
        return this.minimum;
    }

    @Override
    public float getNormalizedValue() {
        return this.normalizedValue;
    }

    private float toNormalized(float value) {
        // Equal bounds would make the divisor zero, so 0 is returned instead.
        if (maximum == minimum) {
            return 0.f;
        } else if (value == maximum) {
            return 1.f;
        } else if (value == minimum) {
            return 0.f;
        } else {
            // For example, min 1, max 4, value 2 gives (0.5 - 1) / (0.25 - 1) ≈ 0.667.
            float invertedMin = 1.f / minimum;
            return (1.f / value - invertedMin) / (1.f / maximum - invertedMin);
        }
    }
}
