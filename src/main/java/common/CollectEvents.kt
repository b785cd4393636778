/*
 * Tracks list events as they arrive, adding on Added and removing on Removed, and after every
 * event sets hasEvents to whether the tracked list is non-empty.
 */
package common

suspend fun SemanticsScope.collectEvents(hasEvents: ValueHolder<Boolean>) {
    val eventsList = mutableListOf<ListEvents.Added>()
    events().collect {
        when (it) {
            is ListEvents.Added -> eventsList.add(it)
            is ListEvents.Removed -> eventsList.remove(it.item)
        }
        hasEvents.value = eventsList.isNotEmpty()
    }
}
