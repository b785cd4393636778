/*
 * Returns true only for MutexMutator instances; null and other types give false.
 */
package o

object MutexMutatorPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is MutexMutator
    }
}
