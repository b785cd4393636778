package o;

/**
 * Maps one Transformable value to another Transformable value.
 */
public interface ObjectTransform {
    Transformable transform(Transformable value);
}
