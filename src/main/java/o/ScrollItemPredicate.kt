/*
 * Returns true only for FeedBlock, used to find nested blocks for recursion.
 */
package o

object ScrollItemPredicate : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return input is FeedBlock
    }
}
