/*
 * Keeps one public static AccessMode field that starts null, has no synchronization and can be
 * reassigned by any caller.
 */
package app;

public final class AccessModeHolder {
    public static AccessMode accessMode;
}
