/*
 * Exposes one accessor for an activity's ResultRegistry.
 */
package o;

public interface ResultRegistryOwner {
    ResultRegistry getActivityResultRegistry();
}
