/*
 * Two ChildState variants: an empty one and one wrapping an Empty.
 */
package o

interface ChildState : BaseState {
    class Empty : ChildState
    class Wrapped(
        val inner: Empty
    ) : ChildState
}
