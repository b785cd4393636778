/*
 * Returns true only for LiveStreamService instances; null and other types give false.
 */
package o

object LiveStreamServicePredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is LiveStreamService
    }
}
