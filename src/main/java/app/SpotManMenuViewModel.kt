/*
 * Backs the spot manager menu screen: it turns a navigation document into a list of rows and
 * publishes them, with loading, bar, sync and message flags, through one state flow. Collectors
 * started at construction react to translation updates, connectivity changes, event switches and
 * the end of a sync by patching that state. loadMenu builds the row descriptions, registers reload
 * receivers per row and inflates the rows in a coroutine. reloadRow later replaces single rows,
 * and sync sets a flag that the sync completion collector consumes. Row descriptions, the nav JSON
 * node and the receivers are kept between calls so that an unchanged menu is not rebuilt.
 */
package app

import o.Injection
import o.BaseViewModel
import androidx.lifecycle.asFlow
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastRegistry
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import common.ConnectionStateProvider
import common.TemplateRenderer
import core.PrireRoRepository
import o.BaseRowInflater
import o.Connectivity
import o.EventSyncManager as SyncManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicBoolean

class SpotManMenuViewModel(
    private val themeHelper: ThemeHelper = ThemeHelper.getInstance(),
    private val syncManager: SyncManager = Injection.syncManager(),
    private val eventStore: PrireRoRepository = Injection.getPrireRoRepository(),
    private val itemRowDecorator: ItemRowDecorator = Injection.itemRowDecorator(),
    private val networkMonitor: ConnectionStateProvider = Injection.connectionStateProvider(),
    contentUpdateManager: ContentUpdateManager = Injection.contentUpdateManager,
    private val broadcastRegistry: BroadcastRegistry = Injection.localBroadcaster()
) : BaseViewModel() {

    /**
     * JSON node of the last applied nav document; reloadRow inflates from it, and it is cleared
     * when the event changes.
     */
    private var navNode: JsonNode? = null
    /**
     * Set by sync and cleared by the completion collector, so that only syncs this class requested
     * produce a success message.
     */
    private val syncRequested = AtomicBoolean(false)
    private val mutableMenuState: MutableStateFlow<MenuState<List<Row>>> = MutableStateFlow(
        MenuState(
            hasBottomBar = eventStore.hasBottomBar(),
            isLoading = true
        )
    )
    val menuState: StateFlow<MenuState<List<Row>>> = mutableMenuState.asStateFlow()
    /**
     * Row descriptions last applied; applyRowNavDocs compares against them to skip rebuilding an
     * identical menu, and reloadRow looks rows up here by id.
     */
    private var currentRowNavDocs: List<RowNavDoc> = emptyList()
    /**
     * Receivers currently registered with the broadcast registry; they must be unregistered before
     * being replaced and when the model is cleared.
     */
    private var reloadReceivers: List<ReloadReceiver> = emptyList()
    /**
     * Event id the current rows belong to, or null when no event is initialized yet.
     */
    private var currentEventId: String? = if (eventStore.isEventInitialized) eventStore.currentEvent.appEIDPID else null

    init {
        contentUpdateManager.translationsUpdateFlow.onEach {
            mutableMenuState.update { state -> state.copy(syncErrors = state.syncErrors + TranslationsUpdated) }
        }.launchIn(viewModelScopeOf())

        // Any connectivity value other than Online counts as Offline here, which shows the top bar
        // and may install fallback rows.
        networkMonitor.connectivity.map { if (it == Connectivity.Online) NetworkState.Online else NetworkState.Offline }
            .onEach { networkState ->
                val hasInsetBar = networkState == NetworkState.Offline
                mutableMenuState.update { state -> state.copy(hasTopBar = hasInsetBar) }
                applyFallbackRows(networkState)
            }
            .launchIn(viewModelScopeOf())

        eventStore.eventUpdates.asFlow()
            .filter { eventStore.isEventInitialized }
            .onEach {
                refreshProfileRows()

                val newEventId = eventStore.currentEvent.appEIDPID
                // For the same event only the profile rows are refreshed; the menu itself is kept.
                if (currentEventId == newEventId) return@onEach

                // On a switch to a different event the state is reset to loading, and the stored
                // nav node and row descriptions are cleared so the next loadMenu call sees a
                // change and rebuilds instead of being skipped.
                mutableMenuState.emit(MenuState(hasBottomBar = eventStore.hasBottomBar(), isLoading = true))
                currentEventId = newEventId
                navNode = null

                currentRowNavDocs = emptyList()
            }
            .launchIn(viewModelScopeOf())

        syncManager.isSyncing().asFlow()
            .filter { !it }
            .onEach {
                // compareAndSet makes each requested sync yield exactly one success message, even
                // if the syncing flag reports false more than once.
                if (syncRequested.compareAndSet(true, false)) {
                    // Sync rows get the new last sync time, and both flags set by sync are reset.
                    mutableMenuState.update { state ->
                        val refreshedRows = state.rows?.let { rows -> updateSyncTime(rows) }
                        state.copy(
                            rows = refreshedRows,
                            syncError = false,
                            syncSuccess = false,
                            syncErrors = state.syncErrors + MessageEvent("sync.success")
                        )
                    }
                }
            }
            .launchIn(viewModelScopeOf())
    }

    /**
     * Row descriptions are derived first, and then applied only if they differ from the current
     * ones or isOffline is true.
     */
    fun loadMenu(navDoc: EnumNavDoc, isOffline: Boolean = false) {
        val (rowNavDocs, navDocJsonNode) = buildRowNavDocs(navDoc)
        applyRowNavDocs(rowNavDocs, navDocJsonNode, isOffline)
    }

    /**
     * The success argument only decides which of the syncSuccess or syncError flags is raised at
     * once; both are cleared when the sync finishes.
     */
    fun sync(success: Boolean = false) {
        val args = arrayOfNulls<Any>(1)
        args[0] = syncManager
        // Returns false while a new sync is not yet allowed
        val canSync = SyncManager.dispatch(args, -1570465210, 1570465210, System.identityHashCode(args[0])) as Boolean
        if (canSync) {
            mutableMenuState.update { state ->
                state.copy(
                    syncSuccess = success,
                    syncError = !success
                )
            }
            // The flag is set before the request, and the completion collector above consumes it.
            syncRequested.set(true)
            syncManager.requestSync(true)
        } else {
            // When syncing is not allowed, no sync is requested and only a cooldown message is
            // queued.
            mutableMenuState.update { state -> state.copy(syncErrors = state.syncErrors + MessageEvent("sync.cooldown")) }
        }
    }

    private fun applyRowNavDocs(
        rowNavDocs: List<RowNavDoc>,
        navDocJsonNode: JsonNode,
        isOffline: Boolean
    ) {
        // Nothing happens unless a rebuild is forced or the descriptions changed, and also nothing
        // while disconnected, in which case the fallback rows stay in place.
        if (isOffline || currentRowNavDocs != rowNavDocs) {
            if (networkMonitor.isConnected()) {
                currentRowNavDocs = rowNavDocs

                navNode = navDocJsonNode

                // Old receivers are dropped first so that triggers meant for rows of a previous
                // menu no longer reload anything.
                reloadReceivers.forEach { broadcastRegistry.unregisterReceiver(it) }
                // Only rows whose data source defines reload triggers get a receiver, which
                // reloads that row by its id.
                reloadReceivers = rowNavDocs.mapNotNull { rowNavDoc ->
                    rowNavDoc.dataSource?.reloadTriggers?.let { reloadTriggers ->
                        ReloadReceiver {
                            reloadRow(
                                rowNavDoc.id
                            )
                        }.also {
                            broadcastRegistry.registerReceiver(it, AppReloadFilter(reloadTriggers))
                        }
                    }
                }

                // The sync row is always shown last
                val rowNavDocsCopy = rowNavDocs.toMutableList()
                // For example, the order Profile, Sync, Item becomes Profile, Item, Sync; without
                // a sync row the list is left as it is.
                rowNavDocsCopy.indexOfFirst { it.getRowRenderType(null) == RowRenderType.SyncRow }.takeIf { it >= 0 }?.let { index ->
                    rowNavDocsCopy.add(
                        rowNavDocsCopy.removeAt(index)
                    )
                }

                viewModelScopeOf().launch {
                    // Profile rows are built from the current event when one exists; any other row
                    // is dropped if its inflater fails, returns null or marks it with visible set
                    // to false.
                    val inflatedRows = rowNavDocsCopy.mapNotNull { rowNavDoc ->
                        if ((rowNavDoc.getRowRenderType(null) == RowRenderType.SpotManNewProfileRow || rowNavDoc.getRowRenderType(null) == RowRenderType.SpotManProfileRow) &&
                            eventStore.isEventInitialized
                        ) {
                            createProfileRow(rowNavDoc)
                        } else {
                            runCatching {
                                (rowNavDoc.inflater as BaseRowInflater<*, *>).loadRowInfo(navDocJsonNode)
                                    ?.takeUnless { info -> info.rawData?.get("visible") == false }
                                    ?.let { info ->
                                        createRow(info, rowNavDoc, (syncManager.lastSyncTime() ?: DateTime.now()))
                                    }
                            }.getOrNull()
                        }
                    }
                    val rows = applyItemDecorations(inflatedRows)

                    saveMenuItems(rows)

                    // A new MenuState is built instead of a copy, so every field not passed here,
                    // including isLoading, takes the MenuState default.
                    mutableMenuState.update {
                        MenuState(
                            rows = rows,
                            hasBottomBar = eventStore.hasBottomBar()
                        )
                    }
                }
            }
        }
    }

    /**
     * An unknown key is looked up in the event user map; a missing or non-string value gives an
     * empty subtitle.
     */
    private fun resolveSubtitle(subtitleKey: String): String {
        return when (subtitleKey) {
            "nothing" -> ""
            "labelMyProfile" -> Injection.trHelper().translate("section_title.my_profile")
            "eventName" -> eventStore.currentEvent.eventName
            else -> eventStore.currentEvent.user.getOrDefault(subtitleKey, "") as? String ?: ""
        }
    }

    private fun buildRowNavDocs(navDoc: EnumNavDoc): Pair<List<RowNavDoc>, JsonNode> {
        var navDocJsonNode: JsonNode = themeHelper.theme.getNav(navDoc)
        val rowNavDocs = mutableListOf<RowNavDoc>()

        // Headers come first, followed by the elements that are not shown in the nav bar.
        rowNavDocs.addAll(navDoc.headers)

        val elementsWithoutNavBarRows: List<SpotManRowNavDoc> = if (navDoc == null) {
            emptyList()
        } else {
            (navDoc.elements as List<SpotManRowNavDoc>).filterNot { it.isInNavBar }
        }

        if (navDoc.isBannerLayoutEnabled()) {
            // Only a single profile row is switched to the new layout
            val profileRow = elementsWithoutNavBarRows
                .singleOrNull { it.renderInfo.rowNavRenderType.equals("profilerow_nav") }
            profileRow?.renderInfo?.rowNavRenderType = "profile_new_row_nav"

            // The existing profile row style is also stored under the new render type name, so the
            // switched row still finds its style; set returns the same node with this entry added.
            navDocJsonNode = (navDocJsonNode as ObjectNode).set<JsonNode>("profile_new_row_nav", navDocJsonNode.get("profilerow_nav"))
        }

        rowNavDocs.addAll(elementsWithoutNavBarRows)

        return rowNavDocs to navDocJsonNode
    }

    override fun onCleared() {
        // Receivers are unregistered here because they hold references to this model through
        // reloadRow.
        reloadReceivers.forEach {
            broadcastRegistry.unregisterReceiver(it)
        }
        super.onCleared()
    }

    private fun createProfileRow(rowNavDoc: RowNavDoc): ProfileRow {
        // Missing parameters fall back to defaults: an empty subtitle key and banner, and user
        // photos enabled.
        val params: Map<String, Any> = rowNavDoc.dataSource?.params ?: emptyMap()
        val event = eventStore.currentEvent
        val subtitleKey = params.getOrDefault("subtitle", "") as? String ?: ""
        val subtitle = resolveSubtitle(subtitleKey)
        val id = rowNavDoc.id ?: ""
        val representationName = event.representationName
        val disableUserPhoto = params.getOrDefault("disable_user_photo", false) as? Boolean ?: false
        val representationImgUrl = event.representationImgUrl
        val banner = params.getOrDefault("banner", "") as? String ?: ""
        // Navigation targets are rendered with no values, and a null result becomes an empty
        // string.
        val navTargets = rowNavDoc.navEventSpecs.map { navEvent ->
            TemplateRenderer.render(navEvent.target, RenderValues(emptyMap<String, Any>())).orEmpty()
        }
        return ProfileRow(
            representationName,
            subtitle,
            subtitleKey,
            representationImgUrl,
            disableUserPhoto,
            banner,
            id,
            navTargets,
            rowNavDoc.rowThemeOverride
        )
    }

    private fun reloadRow(rowId: String) {
        // Unknown ids are ignored, for example a trigger for a row that is no longer in the menu.
        val rowNavDoc = currentRowNavDocs.firstOrNull { it.id == rowId } ?: return
        viewModelScopeOf().launch {
            // A failed, hidden or null inflation leaves the current row unchanged.
            val newRow = runCatching {
                (rowNavDoc.inflater as BaseRowInflater<*, *>).loadRowInfo(navNode)
                    ?.takeUnless { info -> info.rawData?.get("visible") == false }
                    ?.let { info ->
                        createRow(info, rowNavDoc, (syncManager.lastSyncTime() ?: DateTime.now()))
                    }
            }.getOrNull() ?: return@launch

            mutableMenuState.update { state ->
                state.copy(
                    rows = state.rows?.map {
                        // The new row is decorated the same way as in a full build, so item rows
                        // keep their offline visibility.
                        if (it.id == rowId) {
                            applyItemDecorations(listOf(newRow)).first()
                        } else {
                            it
                        }
                    }
                )
            }
        }
    }

    private fun applyFallbackRows(networkState: NetworkState) {
        // Default rows are used only when the state is Offline or Unknown, where loadMenu builds
        // no rows, and no rows have been loaded yet, so loaded rows are never overwritten.
        if (listOf(NetworkState.Offline, NetworkState.Unknown).contains(networkState)) {
            if (mutableMenuState.value.rows.isNullOrEmpty()) {
                // The default rows also end the loading state.
                val rows = DefaultMenuRows.create(eventStore)
                mutableMenuState.update { state -> state.copy(rows = rows, isLoading = false) }
            }
        }
    }

    /**
     * Only sync rows change; for example a last sync at 14:05:09 is shown as "14:05:09", and when
     * no sync time exists the current time is used.
     */
    private fun updateSyncTime(rows: List<Row>): List<Row> {
        return rows.map { row ->
            if (row is SyncRow) {
                val syncTime = syncManager.lastSyncTime() ?: DateTime.now()
                row.copy(lastUpdateDate = timeFormatter.print(syncTime))
            } else {
                row
            }
        }
    }

    /**
     * Each row is converted with Jackson into a map and stored on the event under "items"; nothing
     * is stored before an event is initialized.
     */
    private fun saveMenuItems(rows: List<Row>) {
        if (eventStore.isEventInitialized) {
            viewModelScopeOf().launch {
                val event = eventStore.currentEvent
                val items = rows.map { row ->
                    val mapper = ObjectMapperFactory.getMapper()
                    mapper.convertValue(row, object : TypeReference<Map<String, Any>>() {})
                }
                event.menuItems = mapOf("items" to items)
                eventStore.updateEvent(event)
            }
        }
    }

    /**
     * Only item rows are decorated, using the decoration the decorator returns for each row.
     */
    private fun applyItemDecorations(rows: List<Row>): List<Row> {
        return rows.map { row ->
            if (row is ItemRow) {
                row.updateOfflineVisibility(itemRowDecorator.decorationFor(row))
            } else {
                row
            }
        }
    }

    /**
     * Profile rows take the current event name and image, and their subtitle is resolved again
     * from the key each row stores.
     */
    private fun refreshProfileRows() {
        mutableMenuState.update { state ->
            state.copy(
                rows = state.rows?.map { row ->
                    if (row is ProfileRow) {
                        row.copy(
                            title = eventStore.currentEvent.representationName,
                            subtitle = resolveSubtitle(row.subtitleKey),
                            imgUrl = eventStore.currentEvent.representationImgUrl
                        )
                    } else {
                        row
                    }
                }
            )
        }
    }

    /**
     * Uses a 24-hour hours:minutes:seconds pattern for the sync row time.
     */
    private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    companion object
}
