/*
 * Returns true only for ProxyConfig instances; null and other types give false.
 */
package o

object ProxyConfigPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is ProxyConfig
    }
}
