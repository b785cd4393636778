package o

/** What runs once an event sync has stored the event. */
fun interface SyncTrigger {
    fun trigger()
}
