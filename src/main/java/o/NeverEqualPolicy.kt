/*
 * Mutation policy that treats no two values as equivalent, even identical ones.
 */
package o

object NeverEqualPolicy : MutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = false
    override fun toString() = "NeverEqualPolicy"
}
