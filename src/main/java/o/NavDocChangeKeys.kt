package o

/** The change keys that a content update names (comma-separated), matched against a nav doc's. */
class NavDocChangeKeys {
    fun isAffectedNavDoc(changedKeys: String, calendarChangeKey: String?, navDocChangeKey: String?): Boolean =
        changedKeys.split(',').map { it.trim() }.any { it.isNotEmpty() && (it == calendarChangeKey || it == navDocChangeKey) }
}
