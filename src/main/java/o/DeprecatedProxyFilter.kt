/*
 * Predicate that returns true only for DeprecatedProxy instances, and false for null.
 */
package o

object DeprecatedProxyFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean = it is DeprecatedProxy
}
