/*
 * Marker interface adding no members to Listeners.Listener.
 */
package o;

public interface ChildListener extends Listeners.Listener {
}
