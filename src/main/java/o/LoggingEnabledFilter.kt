/*
 * Predicate that returns true only for LoggingEnabled instances, and false for null.
 */
package o

object LoggingEnabledFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value is LoggingEnabled
}
