/*
 * Returns true only for MutatorItem, used to collect feed block actions.
 */
package o

object MutatorPredicate : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return input is MutatorItem
    }
}
