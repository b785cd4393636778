/*
 * Closed set of KeyState kinds: a plain Event and a wrapper holding one Event.
 */
package o

sealed interface InternalKeys : KeyState {
    class Event() : InternalKeys

    class EventWrapper(val event: Event) : InternalKeys
}
