/*
 * Holds two mutable values seeded with the same initial value and an internal flag starting false,
 * each using EqualityPolicy.
 */
package common

class PropertyState<S> internal constructor(
    initial: S
) {
    val primary: MutableValue<S> = createMutableValue(initial, EqualityPolicy as MutationPolicy<S>)
    val secondary: MutableValue<S> = createMutableValue(initial, EqualityPolicy as MutationPolicy<S>)
    internal val flag: MutableValue<Boolean> = createMutableValue(false, EqualityPolicy as MutationPolicy<Boolean>)
}
