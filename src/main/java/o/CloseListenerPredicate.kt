/*
 * Returns true only for CloseListener instances, used to filter feed items.
 */
package o

object CloseListenerPredicate : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return input is CloseListener
    }
}
