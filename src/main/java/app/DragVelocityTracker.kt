/*
 * Feeds pointer deltas into two one-dimensional velocity trackers, one per axis, by writing
 * samples straight into each tracker's storage. addSample and reset share each tracker's index:
 * addSample moves it forward by one, modulo 20, before storing, and reset clears the storage and
 * returns the index to 0.
 */
package app

import androidx.compose.ui.input.pointer.util.VelocityTracker1D

class DragVelocityTracker {

    val xTracker = VelocityTracker1D()
    val yTracker = VelocityTracker1D()

    internal var currentOffset: Offset

    init {
        currentOffset = Offset.Zero
    }

    fun addSample(timeStamp: Long, delta: Offset) {
        // Advance the ring buffer index of each tracker, then store the sample there
        val x = delta.x
        // Index 19 wraps to 0, so the twenty-first sample overwrites the oldest one. After reset,
        // the first sample goes to index 1.
        xTracker.BuiltInFictitiousFunctionClassFactory = (xTracker.BuiltInFictitiousFunctionClassFactory + 1) % 20
        VelocitySamples.put(xTracker.effectTypeIsVoIP, xTracker.BuiltInFictitiousFunctionClassFactory, timeStamp, x)
        val y = delta.y
        yTracker.BuiltInFictitiousFunctionClassFactory = (yTracker.BuiltInFictitiousFunctionClassFactory + 1) % 20
        VelocitySamples.put(yTracker.effectTypeIsVoIP, yTracker.BuiltInFictitiousFunctionClassFactory, timeStamp, y)
    }

    fun reset() {
        xTracker.effectTypeIsVoIP.fill(null)
        xTracker.BuiltInFictitiousFunctionClassFactory = 0
        yTracker.effectTypeIsVoIP.fill(null)
        yTracker.BuiltInFictitiousFunctionClassFactory = 0
    }

}
