/*
 * Predicate that returns true only for HttpDate instances, and false for null.
 */
package o

object HttpDateFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean = it is HttpDate
}
