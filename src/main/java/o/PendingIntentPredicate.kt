/*
 * Returns true only for PendingIntentItem, used to pick a feed block's post.
 */
package o

object PendingIntentPredicate : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return input is PendingIntentItem
    }
}
