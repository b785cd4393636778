/*
 * Returns true only for ListMeasureItem, used to pick a feed block's link.
 */
package o

object ListMeasurePredicate : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return input is ListMeasureItem
    }
}
