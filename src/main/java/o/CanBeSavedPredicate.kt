/*
 * Predicate that delegates to ViewSavedStateHelper.isSaveable to test saveability.
 */
package o

internal object CanBeSavedPredicate : (Any) -> Boolean {
    override fun invoke(value: Any) = ViewSavedStateHelper.isSaveable(value)
}
