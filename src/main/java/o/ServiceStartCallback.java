/*
 * Subtype of the service starter callback that adds no members of its own.
 */
package o;

public interface ServiceStartCallback extends ServiceStarter.Callback {
}
