/*
 * Predicate that returns true only for DnsStart instances, and false for null.
 */
package o

object DnsStartFilter : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean {
        return value is DnsStart
    }
}
