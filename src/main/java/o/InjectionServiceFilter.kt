/*
 * Predicate that returns true only for LiveStreamService instances, and false for null.
 */
package o

object InjectionServiceFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is LiveStreamService
    }
}
