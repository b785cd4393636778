/*
 * Returns true only for FormatMatch instances; null and other types give false.
 */
package o

object FormatMatchPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is FormatMatch
    }
}
