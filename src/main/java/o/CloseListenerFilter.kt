/*
 * Predicate that returns true only for CloseListener instances, and false for null.
 */
package o

object CloseListenerFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean = it is CloseListener
}
