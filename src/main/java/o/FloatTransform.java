package o;

/**
 * Maps one float value to another float value.
 */
public interface FloatTransform {
    float transform(float value);
}
