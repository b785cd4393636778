/*
 * Declares one method mapping a frame id, progress, state and flags to a long.
 */
package o;

public interface FrameSource {
  long nextFrame(long frameId, float progress, b3 lastAcquisitionState, int flags);
}
