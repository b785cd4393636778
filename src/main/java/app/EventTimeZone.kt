package app

/**
 * True only when the current event has a non-null time zone.
 */
fun hasEventTimeZone(): Boolean =
    ServiceLocator.eventStore().event.timeZone != null
