/*
 * Predicate that returns true only for GlowReleaseTarget instances, and false for null.
 */
package o

object GlowReleaseFilter : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean =
        value is GlowReleaseTarget
}
