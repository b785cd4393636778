/*
 * Marker interface that adds no members to checkInterval.
 */
package o;

public interface Camera2VideoCapturer10 extends checkInterval {
}
