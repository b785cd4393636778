/*
 * Decides whether list rows and bottom navigation items can be used offline, and fetches remote
 * data through a data service. Both availability checks return false unless the offline mode is
 * enabled. They then turn each attached action into a function and accept the item when any
 * function qualifies. A function qualifies if its parameters, or their nested "params" map, carry
 * an id whose entry in the dispatched lookup map has offline_enabled true, if it is a runscript
 * whose path maps to such a nav id, or if it is the legal info path.
 */
package core

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

class DefaultOfflineSupport private constructor(
    private val time: OfflineMode,
    private val binding: DataService
) : OfflineSupport {
    /**
     * The public no-argument constructor takes the offline mode and data service from
     * AppDependencies; the primary constructor is private.
     */
    constructor() : this(
        AppDependencies.defaultTime.value,
        AppDependencies.getBlockBinding()
    )

    /**
     * Any failure becomes null, but a CancellationException is rethrown so coroutine cancellation
     * still propagates; an unsuccessful response also yields null, and a successful body is cast
     * unchecked to a map.
     */
    override suspend fun fetchData(params: String): Map<String, Any?>? = runCatching {
        val res = binding.fetch(params)
        if (res.isSuccessful) res.body() as Map<String, Any?>? else null
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()


    /**
     * count visits every function instead of stopping at the first match, and a null target list
     * is treated as empty, which gives false.
     */
    override fun isRowAvailableOffline(item: ItemRow): Boolean {
        if(!time.isEnabled())
            return false

        return item.target?.map { prireroFunction ->
            prireroFunction.parseFunction().toFunction()
        }.orEmpty().count { function ->
            val parameters = function.parameters
            if(parameters.hasOfflineId() ||
               (parameters?.get("params") as? Map<String, Any?>).hasOfflineId())
                return@count true
            val path = parameters?.get("path") as? String
            val uriType = function.uri.type
            val navItem = path.toNavId()
            // The dispatched result is used as a map from nav id to an entry map whose
            // offline_enabled flag is read; it is fetched again for each function checked.
            val staticMenu = CallDispatcher.dispatch(
                arrayOf<Any?>(CallDispatcher.current.getPackageName()),
                -290551818, 290551823,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
            ) as Map<String, Map<String, Any?>>
            // For example, the path actions/open-agenda maps to nav_agenda and qualifies only when
            // that entry's offline_enabled is exactly true.
            if (uriType == "runscript" && path != null && navItem != null && staticMenu[navItem]?.get("offline_enabled") == true)
                return@count true
            // This path qualifies without any lookup.
            if (uriType == "runscript" && path == "legal-info/show")
                return@count true

            false
        } > 0
    }

    override fun isNavItemAvailableOffline(navItem: BottomNavItem): Boolean {
        if(!time.isEnabled())
            return false
        return navItem.actions.map { actionMap ->
            actionMap.readFunction().toFunction()
        }.count { function ->
            val parameters = function.parameters
            if(parameters.hasOfflineId() ||
               (parameters?.get("params") as? Map<String, Any?>).hasOfflineId())
                return@count true
            val path = parameters?.get("path") as? String
            val uriType = function.uri.type
            val navItem = path.toNavId()
            val staticMenu = CallDispatcher.dispatch(
                arrayOf<Any?>(CallDispatcher.current.getPackageName()),
                -290551818, 290551823,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
            ) as Map<String, Map<String, Any?>>
            // Here the runscript type is compared ignoring case, while the legal-info check below
            // compares it exactly.
            if (uriType.equals("runscript", ignoreCase = true) &&
                path != null && navItem != null && staticMenu[navItem]?.get("offline_enabled") == true)
                return@count true
            if (uriType == "runscript" && path == "legal-info/show")
                return@count true

            false
        } > 0
    }

    private companion object {
        /**
         * Only these two paths map to nav ids; any other path, or null, gives null, so the nav-id
         * check fails.
         */
        private fun String?.toNavId(): String? {
            if(this == "actions/open-agenda")
                return "nav_agenda"
            if(this == "actions/scan-bcx")
                return "nav_bcx_scan"
            return null
        }

        // True when one of the map's ids is marked offline_enabled in the offline configuration
        private fun Map<String, Any?>?.hasOfflineId(): Boolean {
            if(this == null)
                return false

            val staticMenu = CallDispatcher.dispatch(
                arrayOf<Any?>(CallDispatcher.current.getPackageName()),
                -290551818, 290551823,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
            ) as Map<String, Map<String, Any?>>
            // The four id keys are tried in order, stopping at the first whose entry is enabled.
            return staticMenu[get("id") as? String ?: ""].isOfflineEnabled() ||
                    staticMenu[get("_id") as? String ?: ""].isOfflineEnabled() ||
                    staticMenu[get("nav_id") as? String ?: ""].isOfflineEnabled() ||
                    staticMenu[get("fp_ext_id") as? String ?: ""].isOfflineEnabled()
        }
        private fun Map<String, Any?>?.isOfflineEnabled(): Boolean {
            // Only the Boolean true counts; a null entry, a missing flag or a value such as the
            // string "true" gives false.
            return this?.get("offline_enabled")== true
        }
    }
}
