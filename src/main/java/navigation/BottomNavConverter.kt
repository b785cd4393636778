/*
 * Turns raw row maps into BottomNavItem objects and normalizes the bottom navigation list.
 * parseRow converts a map to a SpotManRowNavDoc with the shared Jackson mapper, inflates its row
 * for the title and icon, and rewrites actions whose method mentions "nav". convertNavItems adds
 * missing home and more entries, then trims the list to five items.
 */
package navigation

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.models.DataSource
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory

object BottomNavConverter {

    @JvmStatic
    suspend fun parseRow(map: Map<String, Any?>): BottomNavItem? = parseRowNav(map)

    /**
     * Makes sure the home and more entries are present and keeps at most five items.
     */
    @JvmStatic
    fun convertNavItems(legacyItems: List<BottomNavItem>): List<BottomNavItem> = buildNavItems(legacyItems)

    /**
     * Works on a copy, so the caller's list is not changed. Ids are only checked for presence, and
     * duplicates are kept.
     */
    private fun buildNavItems(legacyItems: List<BottomNavItem>): List<BottomNavItem> {
        val items = legacyItems.toMutableList()

        val hasHome = items.any { it.id == "home_row" }
        // The home entry is only inserted at index 0 when no item already has the id "home_row".
        if (!hasHome) {
            val strings = Localizer.getInstance()
            items.add(
                0,
                BottomNavItem(
                    "home_row",
                    strings.translate("section_title.home"),
                    "icon.spotman.home/file.png",
                    null,
                    listOf(
                        hashMapOf<String, Any>(
                            "method" to "resetNavigation",
                            "params" to hashMapOf<String, Any>("" to "", "animated" to 0)
                        )
                    )
                )
            )
        }

        val hasMore = items.any { it.id == "spotman_row" }
        // The more entry is appended at the end when it is missing.
        if (!hasMore) {
            val strings = Localizer.getInstance()
            items.add(
                BottomNavItem(
                    "spotman_row",
                    strings.translate("section_title.more"),
                    "icon.tabbar.more/file.png",
                    null,
                    listOf(
                        hashMapOf<String, Any>(
                            "method" to "presentNav",
                            "params" to hashMapOf<String, Any>("" to "")
                        )
                    )
                )
            )
        }

        // Drop entries before the last one so that the "more" entry stays at the end.
        while (items.size > 5) {
            // Example: [home,a,b,c,d,e,more] loses e and then d, which leaves [home,a,b,c,more].
            // The last item stays in place, whatever its id.
            items.removeAt(items.lastIndex - 1)
        }

        return items.toList()
    }

    private suspend fun parseRowNav(obj: Map<String, Any?>): BottomNavItem? {
        // A mapper conversion failure surfaces as a Jackson exception. A null conversion result or
        // a null inflated row returns null.
        val navDoc = ObjectMapperFactory.getMapper().convertValue(obj, SpotManRowNavDoc::class.java) ?: return null
        val row = navDoc.inflater.inflate(null) as BaseRowInfo? ?: return null

        // Mapping this id to "home_row" lets convertNavItems see it as the home entry, so it adds
        // no second one.
        val id = if (navDoc.id == "back_to_home_row") {
            "home_row"
        } else {
            navDoc.id
        }
        val title = row.title
        val iconUrl = row.icon

        // The JSON node is only built for JavaScript data sources. Otherwise it is null.
        val node = if (navDoc.dataSource.sourceType == DataSource.Type.JavaScript) {
            ObjectMapperFactory.getMapper().valueToTree<JsonNode>(obj[""])
        } else {
            null
        }

        // If platform["web"] or its list is missing or has the wrong type, there are no actions.
        val navs = (navDoc.platform["web"] as? Map<*, *>)?.let { it[""] } as? List<*> ?: listOf<Any?>()
        val actions = navs.map { navItem ->
            @Suppress("UNCHECKED_CAST")
            var map = navItem as Map<String, Any?>
            val method = map["method"] as? String
            @Suppress("UNCHECKED_CAST")
            val params = map["params"] as? Map<String, Any?>
            // The match ignores case. For example, "pushNav" with params {nav_id: "x"} becomes
            // "presentNav", and the params copy also holds "x". Items without a params map are
            // kept unchanged.
            if (method?.contains("nav", ignoreCase = true) == true && params != null) {
                map = map.toMutableMap().apply {
                    this["method"] = "presentNav"
                    this["params"] = params.toMutableMap().apply {
                        this[""] = params["nav_id"]
                    }
                }
            }
            map
        }

        return BottomNavItem(
            id,
            title,
            iconUrl,
            node,
            actions
        )
    }
}
