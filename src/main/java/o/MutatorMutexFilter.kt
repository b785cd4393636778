/*
 * Predicate that returns true only for MutatorMutexState instances, and false for null.
 */
package o

object MutatorMutexFilter : (Any?) -> Boolean {

    override fun invoke(flow: Any?): Boolean = flow is MutatorMutexState
}
