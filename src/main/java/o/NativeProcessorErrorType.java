/*
 * Holds a single untyped value, set at construction and readable or replaceable within the
 * package.
 */
package o;

public final class NativeProcessorErrorType {

    Object value;

    public NativeProcessorErrorType(Object argument) {
        value = argument;
    }
}
