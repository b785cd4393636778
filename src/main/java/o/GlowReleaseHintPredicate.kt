/*
 * Returns true only for GlowReleaseHint instances; null and other types give false.
 */
package o

object GlowReleaseHintPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is GlowReleaseHint
    }
}
