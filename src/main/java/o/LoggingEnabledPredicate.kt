/*
 * Returns true only for LoggingEnabledItem, used to collect feed block labels.
 */
package o

object LoggingEnabledPredicate : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return input is LoggingEnabledItem
    }
}
