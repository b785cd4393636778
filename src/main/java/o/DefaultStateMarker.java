/*
 * Exposes a shared StateMarker instance that has no fields of its own.
 */
package o;

public final class DefaultStateMarker implements StateMarker {
    public static final DefaultStateMarker INSTANCE = new DefaultStateMarker();
}
