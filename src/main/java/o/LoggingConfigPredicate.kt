/*
 * Returns true only for LoggingConfig instances; null and other types give false.
 */
package o

object LoggingConfigPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is LoggingConfig
    }
}
