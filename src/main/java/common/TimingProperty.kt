package common

/** The properties of a timed event: when it started, and how long it lasted once it ended. */
open class TimingProperty : EventProperty() {
    val startTime: Long = System.currentTimeMillis()

    /** Milliseconds from the start of the event with the same name to this one; 0 until then. */
    var duration: Long = 0L
}
