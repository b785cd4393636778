/*
 * Abstract contract that exposes a handle's function descriptor, numeric id and retry policy.
 */
package app;

public abstract class AbstractHandle {
    public abstract FunctionDescriptor getDescriptor();

    public abstract long getId();

    public abstract RetryPolicy getRetryPolicy();
}
