package common

/** The properties of an event that sets none of its own. */
open class DefaultEventProperty : EventProperty()
