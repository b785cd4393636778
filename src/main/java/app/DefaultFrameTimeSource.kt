/*
 * Supplies the default read buffer and frame time from TimeValue.reference(), bracketing each
 * lookup in a tracker group whose start and end calls must stay paired.
 */
package app

object DefaultFrameTimeSource : FrameTimeSource {

    override fun readBuffer(tracker: GroupTracker): ReadBuffer {
        tracker.startGroup(-1629816343)
        val buffer = FrameTimeSource.defaultReadBuffer(TimeValue.reference(), true)
        tracker.endGroup()
        return buffer
    }

    override fun frameTime(tracker: GroupTracker): Long {
        tracker.startGroup(2042140174)
        val frameTime = FrameTimeSource.defaultFrameTime(TimeValue.reference(), true)
        tracker.endGroup()
        return frameTime
    }
}
