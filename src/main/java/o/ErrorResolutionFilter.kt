/*
 * Predicate that returns true only for ErrorResolutionIntent instances, and false for null.
 */
package o

object ErrorResolutionFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = it is ErrorResolutionIntent
}
