package common

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import core.PrireRoRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import o.PrireRoApplication

/** What other screens ask of the bottom bar: select its first tab, or the tab of a title. */
sealed class BottomBarCommand {
    object SelectFirst : BottomBarCommand()
    data class SelectTab(val title: String) : BottomBarCommand()
}

/** Carries commands to the bottom bar from anywhere in the app. */
class BottomBarGlobalController {
    private val commands = MutableSharedFlow<BottomBarCommand>(extraBufferCapacity = 8)

    val events: SharedFlow<BottomBarCommand> = commands.asSharedFlow()

    fun send(command: BottomBarCommand) {
        commands.tryEmit(command)
    }
}

/** Where the bottom bar's items come from: the open event, null while none is open. */
class BottomBarRepository(private val repository: PrireRoRepository) {
    val source: PrireRoEvent? get() = repository.event
}

/** The bottom bar's tabs that work offline, kept with the event so the offline home can show them. */
class OfflineDataRepository(private val repository: PrireRoRepository) {
    fun isAvailableOffline(item: BottomNavItem): Boolean =
        item.node?.path("available_offline")?.asBoolean(false) ?: false

    /** Whether a menu row is shown on the offline home. */
    fun accepts(row: Row): Boolean = row.availableOffline

    suspend fun saveMenuItems(rows: List<TabBarItemRow>) {
        val event = repository.event ?: return
        val items = rows.map { row ->
            ObjectMapperFactory.getMapper().convertValue(row, object : TypeReference<Map<String, Any?>>() {})
        }
        event.bottomBarItems = mapOf("items" to items)
        repository.updateEvent(event)
    }
}

/** The app's preloaded navs, as the bottom bar reads its tabs from them (PrireRoApplication's). */
class ConfigStore private constructor() {
    fun snapshot(): Map<String, Any> = PrireRoApplication.dispatchTarget?.value ?: emptyMap()

    companion object {
        @JvmStatic
        val instance = ConfigStore()

        /** Hidden call: args[0] is a snapshot of the navs, handed back. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, salt: Int): Any? = args[0]
    }
}
