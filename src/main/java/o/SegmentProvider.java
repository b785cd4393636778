/*
 * Single-method source that supplies a SegmentData when asked.
 */
package o;

public interface SegmentProvider {
	SegmentData getSegment();
}
