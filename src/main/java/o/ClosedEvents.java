/*
 * Interface extending ClosedEventsBase that declares no further methods itself.
 */
package o;

public interface ClosedEvents extends o.ClosedEventsBase {
}
