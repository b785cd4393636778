package o

/** Hears the signals of a stream as a whole, each time they change. */
interface SignalListener {
    fun onSignalsUpdated(signals: Map<String, Any?>?) {}
}
