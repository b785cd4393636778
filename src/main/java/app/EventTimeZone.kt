/*
 * Reports whether the injected event store's current event has a time zone set.
 */
package app
import o.Injection

fun hasEventTimeZone(): Boolean =
    Injection.eventStore().event.timeZone != null
