/*
 * Returns true only for HttpDate instances; null and other types give false.
 */
package o

object HttpDatePredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is HttpDate
    }
}
