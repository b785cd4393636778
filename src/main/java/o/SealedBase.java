package o;

/**
 * Can only be subclassed from package o.
 */
public abstract class SealedBase {
    // Package-private constructor keeps subclasses inside this package
    SealedBase() {
    }
}
