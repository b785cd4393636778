/*
 * Single-method contract that turns a session-type value and a camera capturer into a
 * ResolvedState.
 */
package o;

public interface TypeCapabilitiesKt {
    ResolvedState resolve(ResourceEventResourceEventSessionType resourceEventResourceEventSessionType, CameraCapturer1 cameraCapturer1);
}
