package common

/**
 * What the remote filters screen shows: each filter group with its values, the values chosen in
 * each group, and whether the groups are still loading.
 */
data class FiltersState(
    val isLoading: Boolean = false,
    val groups: Map<String, List<String>> = emptyMap(),
    val children: Map<String, List<String>> = emptyMap(),
    val expandAll: Boolean = false,
) {
    companion object {
        fun initial() = FiltersState(isLoading = true)

        /** The loaded groups, all expanded, with the chosen values. */
        fun update(groups: FilterSelection, selection: FilterSelection) =
            FiltersState(isLoading = false, groups = groups.map, children = selection.map, expandAll = true)
    }
}

/** Values by filter group: a group's possible values, or the ones chosen in it. */
data class FilterSelection(val map: Map<String, List<String>>)
