package o;

/**
 * Like a boolean supplier, but getAsBoolean may throw checked exceptions.
 */
public interface ThrowingBooleanSupplier {
        boolean getAsBoolean() throws Exception;
}
