package common

/**
 * The properties that an analytics event carries. o.EventProperty is the fuller form (event, person,
 * platform, connectivity); the event classes name this one.
 */
open class EventProperty
