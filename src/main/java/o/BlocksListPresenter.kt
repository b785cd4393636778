/*
 * Keeps the UI state of a paged list of blocks in a MutableStateFlow and changes it in response to
 * search calls, load-more requests, app script results and script events. The public entry points
 * do not run their work directly: each passes a fixed pair of selector values and a salt to the
 * companion's dispatch. Dispatch turns these into a mode and then calls start handling, script
 * event routing, load cancellation, executor lookup or a page load. Page position and search term
 * live in navDoc's data source params, and every load reads from there. Each handler reads
 * currentState(), copies it and writes it back with updateState.
 */
package o

import cipher.IndexHolder as CipherCursor
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import java.lang.reflect.Method
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * View model of a blocks list nav doc: loads its pages, handles search and
 * applies the block events sent by app scripts.
 */
class BlocksListPresenter(
    private val eventSession: EventSession = AppComponents.eventSession(),
    private val appScriptsExecutor: AppScriptsExecutor = AppComponents.appScriptsExecutor(),
    private val analytics: AnalyticsTracker,
    contentUpdateAlarmManager: ScriptEventBus = AppComponents.scriptEventBus(),
    contentUpdateManager: ContentUpdateManager = AppComponents.contentUpdateManager(),
    stateHandle: SavedStateHandle
) : NavDocViewModel<BlocksListNavDoc>(stateHandle) {

    /**
     * Page token for the following page, stored by setNextPage. loadMore only loads more while it
     * is non-null.
     */
    private var nextPage: Any? = null
    /**
     * Most recent page-load coroutine, set by the dispatch load branch. runCancel cancels it and
     * then clears it.
     */
    private var loadJob: Job? = null

    init {
        // Each event from the script event bus goes through the same selector pair as
        // onScriptEvent, so bus events and direct calls are routed the same way.
        contentUpdateAlarmManager.events
            .onEach { event ->
                dispatch(arrayOf<Any?>(this, event), -1179855854, 1179855856, System.identityHashCode(this))
            }
            .launchIn(viewModelScope)

        // Any content update resets the list: it goes back to the first page, drops the search
        // term, clears blocks and shows the spinner, then starts a fresh load that is not a
        // load-more.
        contentUpdateManager.getContentUpdatesFlow()
            .map { it.toString() }
            .onEach {
                navDoc!!.dataSource.params["page"] = initialPage
                navDoc!!.dataSource.params.remove("search")
                updateState(currentState().copy(
                    blocks = null,
                    error = null,
                    showSpinner = true,
                    isLoading = false,
                    notice = null
                ))
                dispatch(arrayOf<Any?>(this, false), 293940461, -293940461, System.identityHashCode(this))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Used to convert the untyped maps in script events into BlockInfo, InlineBlockInfo and
     * Boolean values.
     */
    private val objectMapper: ObjectMapper = ObjectMapperFactory.getMapper()
    /**
     * The data source's "page" param as it was at construction. search, resetSearch, clearSearch
     * and reloadFromFirstPage write it back to return to the first page.
     */
    private val initialPage: Any? = navDoc!!.dataSource?.params?.get("page")
    /**
     * Passed to BlockItemFactory with every block that a script event adds.
     */
    private var updateTriggers: List<String> = emptyList()
    /**
     * Single source of UI state. It starts with only the feature flag set from the event session.
     */
    private val uiState: MutableStateFlow<BlocksListState> = MutableStateFlow(
        BlocksListState(featureEnabled = eventSession.isFeatureEnabled())
    )

    /**
     * Called from outside this class. loadMore reads the value, and a null value stops further
     * pages.
     */
    fun setNextPage(page: Any?) {
        nextPage = page
    }

    fun updateState(state: BlocksListState) {
        uiState.value = state
    }

    /**
     * Handlers read this snapshot and write back a copy. Two reads within one handler can differ
     * only if another update runs between them.
     */
    fun currentState(): BlocksListState = uiState.value

    /**
     * Searches for the given term from the first page; with keepBlocks the current blocks stay shown while loading.
     */
    fun search(term: String, keepBlocks: Boolean = false) {
        // Sets the term and rewinds to the first page before loading, so results always start at
        // page one.
        navDoc!!.dataSource.params["search"] = term
        navDoc!!.dataSource.params["page"] = initialPage
        // Without keepBlocks the list is emptied and the full spinner shows. With keepBlocks the
        // old blocks stay and only isLoading is set.
        val state = if (!keepBlocks) {
            currentState().copy(
                blocks = null,
                error = null,
                showSpinner = true,
                isLoading = false,
                notice = null
            )
        } else {
            currentState().copy(
                error = null,
                showSpinner = false,
                isLoading = true,
                notice = null
            )
        }
        updateState(state)
        // Starts a load that is not a load-more, using the search and page params written above.
        dispatch(arrayOf<Any?>(this, false), 293940461, -293940461, System.identityHashCode(this))
    }

    /**
     * Drops an active search term and reloads from the first page.
     */
    fun resetSearch() {
        // Does nothing when no search term is stored or the term is empty. In that case the list
        // and params stay as they are.
        val params = navDoc!!.dataSource?.params
        (params?.get("search") as? String).let { searchTerm ->
            if (searchTerm.isNullOrEmpty()) {
                return@let
            } else {
                navDoc!!.dataSource.params["page"] = initialPage
                navDoc!!.dataSource.params.remove("search")
                updateState(currentState().copy(
                    blocks = null,
                    error = null,
                    showSpinner = true,
                    isLoading = false,
                    notice = null
                ))
                dispatch(arrayOf<Any?>(this, false), 293940461, -293940461, System.identityHashCode(this))
            }
        }
    }

    /**
     * Removes the search term and reloads from the first page while the current blocks stay shown.
     */
    fun clearSearch() {
        // Unlike resetSearch, this always reloads, even when no term is set, and it keeps the
        // current blocks visible with isLoading set.
        navDoc!!.dataSource.params["page"] = initialPage
        navDoc!!.dataSource.params.remove("search")
        updateState(currentState().copy(
            error = null,
            showSpinner = false,
            isLoading = true,
            notice = null
        ))
        dispatch(arrayOf<Any?>(this, false), 293940461, -293940461, System.identityHashCode(this))
    }

    /**
     * Loads the next page when the given block is the last one shown and a next page is known.
     */
    fun loadMore(blockId: String) {
        // Example: with blocks [a, b, c], loadMore("c") loads the page in nextPage with isLoadMore
        // true. loadMore("b"), or any call while nextPage is null, changes nothing.
        val lastBlockId = currentState().blocks?.lastOrNull()?.id
        if (lastBlockId == blockId && nextPage != null) {
            updateState(currentState().copy(
                error = null,
                showSpinner = true,
                isLoading = false,
                notice = null
            ))
            // The page param now holds nextPage, so the load that follows fetches that page rather
            // than the first one.
            navDoc!!.dataSource?.params?.put("page", nextPage)
            dispatch(arrayOf<Any?>(this, true), 293940461, -293940461, System.identityHashCode(this))
        }
    }

    /**
     * Sends the event only when AnalyticsTracker.shouldTrack accepts it.
     */
    fun trackEvent(event: LiveStreamEvent) {
        val tracker = analytics
        if (!AnalyticsTracker.shouldTrack(event)) {
            return
        }
        tracker.track(event)
    }

    /**
     * Runs the app script of a block and stores its result on the block under the given key.
     */
    fun runBlockAppScript(blockId: String, resultKey: String, appScriptInfo: AppScriptInfo?) {
        // A null script info returns without launching anything.
        if (appScriptInfo == null) {
            return
        }
        viewModelScope.launch {
            // Gets the executor through the dispatch lookup branch instead of reading the field
            // directly.
            val executor = dispatch(
                arrayOf<Any?>(this@BlocksListPresenter),
                1513629911,
                -1513629907,
                System.currentTimeMillis().toInt()
            ) as AppScriptsExecutor
            // Errors in the script flow are swallowed, so a failing script yields null here and
            // the state is left as it was.
            val result = executor.executeAppScriptFlow<Any>(appScriptInfo)
                .catch { }
                .firstOrNull()
            if (result != null) {
                val resultMap = result as? Map<*, *>
                // Results that are not maps are always applied. For a map result, an entry equal
                // to true under the checked key skips the update.
                if (resultMap == null || resultMap[""] != true) {
                    val state = currentState()
                    // Only the block whose id equals blockId is replaced, through withUpdate under
                    // resultKey. If no blocks are loaded, blocks stays null.
                    val blocks = currentState().blocks?.map { block ->
                        if (block.id == blockId) block.withUpdate(resultKey, result) else block
                    }
                    updateState(state.copy(blocks = blocks))
                }
            }
        }
    }

    /**
     * Starts a page load. isLoadMore is passed on to loadPage.
     */
    fun loadBlocks(isLoadMore: Boolean) {
        dispatch(arrayOf<Any?>(this, isLoadMore), 293940461, -293940461, System.identityHashCode(this))
    }

    /**
     * Runs the start handling once the event session is ready.
     */
    fun start() {
        dispatch(arrayOf<Any?>(this), 1591259840, -1591259839, System.identityHashCode(this))
    }

    /**
     * Routes a script event to its handler by type.
     */
    fun onScriptEvent(event: ScriptEvent) {
        dispatch(arrayOf<Any?>(this, event), -1179855854, 1179855856, System.identityHashCode(this))
    }

    /**
     * Cancels the current page load, if one is running.
     */
    fun cancelLoad() {
        dispatch(arrayOf<Any?>(this), 1152435270, -1152435267, System.identityHashCode(this))
    }

    /**
     * Keeps the search term and the current blocks and changes only the page param, unlike the
     * search reset paths.
     */
    private fun reloadFromFirstPage() {
        // reset pagination to the first page and reload
        navDoc!!.dataSource.params["page"] = initialPage
        dispatch(arrayOf<Any?>(this, false), 293940461, -293940461, System.identityHashCode(this))
    }

    private fun reloadIfTriggered(event: ScriptEvent) {
        // reload when the event type is one of the data source's reload triggers
        val updates = navDoc!!.dataSource.reloadTriggers
        // The event's type is compared against all three trigger lists. A match in any one of them
        // reloads.
        if (updates.fpTypes.contains(event.type) ||
            updates.docIds.contains(event.type) ||
            updates.timersAndInAppNotices.contains(event.type)
        ) {
            reloadFromFirstPage()
        }
    }

    /**
     * When targetId equals the nav doc id (case-insensitive), it inserts blocks into this list.
     * Otherwise it puts inline content into a matching block, or into a provider of one.
     */
    private fun onBlocksInsert(targetId: String?, event: ScriptEvent) {
        if (targetId == null) { return }
        if (navDoc!!.id.equals(targetId, ignoreCase = true)) {
            // Only "bottom", in any letter case, appends. Any other value, or a missing one,
            // inserts at the top.
            val addToBottom = (event.data["add_to"] as? String)?.equals("bottom", ignoreCase = true) ?: false
            val rawBlocks = event.data["blocks"]
            if (rawBlocks != null) {
                // A "blocks" value that does not convert is ignored, and the single "block" entry
                // is tried next.
                val newBlocks = runCatching {
                    objectMapper.convertValue(rawBlocks, object : TypeReference<List<BlockInfo>>() {})
                }.getOrNull()
                if (newBlocks != null) {
                    val state = currentState()
                    // Example: blocks [x, y], two new blocks, not bottom: they are inserted at
                    // index 0, giving [n1, n2, x, y]. If no blocks are loaded yet, the list stays
                    // null and nothing is inserted.
                    val blocks = currentState().blocks?.toMutableList()?.apply {
                        val index = if (addToBottom) size else 0
                        addAll(index, newBlocks.map { block ->
                            BlockItemFactory.dispatch(
                                arrayOf<Any?>(block, eventSession.isFeatureEnabled(), updateTriggers),
                                -1319028642,
                                1319028642,
                                System.currentTimeMillis().toInt()
                            ) as BlockItem
                        })
                    }
                    updateState(state.copy(blocks = blocks))
                    // A converted "blocks" list takes priority, and any "block" entry in the same
                    // event is ignored.
                    return
                }
            }
            val rawBlock = event.data["block"]
            if (rawBlock != null) {
                val newBlock = runCatching {
                    objectMapper.convertValue(rawBlock, object : TypeReference<BlockInfo>() {})
                }.getOrNull()
                if (newBlock != null) {
                    val state = currentState()
                    val blocks = currentState().blocks?.toMutableList()?.apply {
                        val index = if (addToBottom) size else 0
                        add(index, BlockItemFactory.dispatch(
                            arrayOf<Any?>(newBlock, eventSession.isFeatureEnabled(), updateTriggers),
                            -1319028642,
                            1319028642,
                            System.currentTimeMillis().toInt()
                        ) as BlockItem)
                    }
                    updateState(state.copy(blocks = blocks))
                }
            }
            // Events aimed at the list itself never reach the block and provider lookup below.
            return
        }
        // the target is a block (or a provider inside a block) of this list
        val inlineBlock = runCatching {
            // Content that does not convert ends the handler with no change.
            objectMapper.convertValue(event.data["block"], InlineBlockInfo::class.java)
        }.getOrNull() ?: return
        // A direct block id match is checked first. It replaces the first block with that id
        // through withBlock, keyed by the inline block's own id.
        if ((currentState().blocks ?: emptyList()).any { it.id == targetId }) {
            val blocks = currentState().blocks ?: return
            val block = blocks.firstOrNull { it.id == targetId }
            if (block != null) {
                val state = currentState()
                val updated = currentState().blocks?.toMutableList()?.apply {
                    set(indexOf(block), block.withBlock(inlineBlock.id, inlineBlock))
                }
                updateState(state.copy(blocks = updated))
            }
            return
        }
        // Otherwise the first block with a provider matching targetId is updated under that
        // provider's id. If nothing matches, nothing changes.
        if ((currentState().blocks ?: emptyList()).any { item -> item.providers.any { it.matches(targetId) } }) {
            val blocks = currentState().blocks ?: return
            val owner = blocks.firstOrNull { item -> item.providers.any { it.matches(targetId) } } ?: return
            val provider = owner.providers.firstOrNull { it.matches(targetId) } ?: return
            val state = currentState()
            val updated = currentState().blocks?.toMutableList()?.apply {
                set(indexOf(owner), owner.withUpdate(provider.id, inlineBlock))
            }
            updateState(state.copy(blocks = updated))
        }
    }

    /**
     * A top-level block with this id is removed. If there is none, the first block that has a
     * matching provider loses that provider.
     */
    private fun onBlocksRemove(blockId: String?, event: ScriptEvent) {
        if (blockId == null) { return }
        // Null when no blocks are loaded, and -1 when no top-level block has this id.
        val index = currentState().blocks?.indexOfFirst { it.id == blockId }
        // Provider removal happens only for -1. With a null index, the code below writes back the
        // same null blocks.
        if (index != null && index == -1) {
            // not a top level block: remove the matching provider from its block
            val blocks = currentState().blocks ?: return
            val owner = blocks.firstOrNull { item -> item.providers.any { it.matches(blockId) } } ?: return
            val state = currentState()
            val updated = blocks.toMutableList()
            updated[blocks.indexOf(owner)] = owner.withoutProvider(blockId)
            updateState(state.copy(blocks = updated))
            return
        }
        // Removes the first block whose id matches.
        val state = currentState()
        val updated = currentState().blocks?.toMutableList()?.apply {
            if (index != null) {
                removeAt(index)
            }
        }
        updateState(state.copy(blocks = updated))
    }

    /**
     * Handled only when the target is this nav doc. The event's blocks are appended to the end,
     * and a NewContentBanner is added.
     */
    private fun onNewContent(targetId: String?, event: ScriptEvent) {
        if (targetId != null && navDoc!!.id.equals(targetId, ignoreCase = true)) {
            // Without a list under "blocks" the event is ignored. If any element fails to convert,
            // the whole event is dropped.
            val rawBlocks = event.data["blocks"] as? ArrayList<*> ?: return
            val newBlocks = runCatching {
                rawBlocks.map { objectMapper.convertValue(it, BlockInfo::class.java) }
            }.getOrNull()
            if (newBlocks != null) {
                val items = newBlocks.map { block ->
                    BlockItemFactory.dispatch(
                        arrayOf<Any?>(block, eventSession.isFeatureEnabled(), updateTriggers),
                        -1319028642,
                        1319028642,
                        System.currentTimeMillis().toInt()
                    ) as BlockItem
                }
                val state = currentState()
                // When no blocks are loaded, a new list is created so the new content still shows.
                val blocks = currentState().blocks?.toMutableList() ?: ArrayList()
                blocks.addAll(items)
                val banners = currentState().banners
                val label = event.data["action_label"] as? String ?: ""
                // Each such event adds one more banner and keeps the ones already there.
                updateState(state.copy(blocks = blocks, banners = banners + NewContentBanner(label)))
            }
        }
    }

    private fun onReloadWith(targetId: String?, event: ScriptEvent) {
        if (targetId != null) {
            navDoc!!.id.equals(targetId, ignoreCase = true)
        }
    }

    /**
     * Sets isLoading from the event's "value", only for events aimed at this nav doc. Values that
     * do not convert to Boolean are ignored.
     */
    private fun onSetLoading(targetId: String?, event: ScriptEvent) {
        if (targetId == null) { return }
        if (navDoc!!.id.equals(targetId, ignoreCase = true)) {
            val value = runCatching {
                objectMapper.convertValue(event.data["value"], Boolean::class.java)
            }.getOrNull()
            if (value != null) {
                updateState(currentState().copy(isLoading = value))
            }
        }
    }

    private fun onBlocksUpdate(blockId: String?, event: ScriptEvent) {
        if (blockId == null) { return }
        val blocks = currentState().blocks ?: return
        // The target may be a block id or a provider inside a block. The first block matching
        // either is the one updated.
        val block = blocks.firstOrNull { item ->
            item.id == blockId || item.providers.any { it.matches(blockId) }
        } ?: return
        // Events without an "updates" map change nothing. The "content" entry may be missing and
        // is then passed as null.
        val updates = event.data["updates"] as? Map<*, *> ?: return
        val contentUpdates = updates["content"] as? Map<*, *>
        val key = arrayOfNulls<Any>(1)
        // Produces, into key[0], the key under which the second update map is looked up. It is
        // interned before use.
        decrypt(6 - TextUtils.lastIndexOf("", '0'), charArrayOf(), key)
        val secondaryUpdates = updates[(key[0] as String).intern()] as? Map<*, *>
        val state = currentState()
        val updated = currentState().blocks?.toMutableList()?.apply {
            set(indexOf(block), block.applyUpdates(blockId, contentUpdates, secondaryUpdates, objectMapper))
        }
        updateState(state.copy(blocks = updated))
    }

    /**
     * Builds the presenter with components from AppComponents and the tracker instance. The
     * content update manager is left to its default parameter.
     */
    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val eventSession = AppComponents.eventSession()
            val appScriptsExecutor = AppComponents.appScriptsExecutor()
            val analytics = AnalyticsTracker.getInstance()
            val contentUpdateAlarmManager = AppComponents.scriptEventBus()
            return BlocksListPresenter(
                eventSession,
                appScriptsExecutor,
                analytics,
                contentUpdateAlarmManager,
                stateHandle = handle
            ) as T
        }
    }

    /**
     * Holds the shared dispatch, the handlers it routes to, and the key fields and helpers used by
     * decrypt.
     */
    companion object {
        /**
         * Round key and mask values read by decrypt. initCipherKeys sets all four before any
         * dispatch can run.
         */
        private var roundKeyA: Char = '\u0000'
        private var maskA: Char = '\u0000'
        private var roundKeyB: Char = '\u0000'
        private var maskB: Char = '\u0000'
        private val nameBytes: ByteArray? = byteArrayOf()

        init {
            initCipherKeys()
        }

        @JvmStatic
        fun initCipherKeys() {
            roundKeyA = '\u7f9e'
            maskB = '\ud0a7'
            maskA = '\u0eaa'
            roundKeyB = '\ud467'
        }

        /**
         * Runs one of the presenter's operations; the operation is selected by the two selector values.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // The mode comes from mixing the two selector values with the salt through bitwise and
            // arithmetic terms. Only the mode value, not the salt, decides the branch.
            val notFirst = first.inv()
            val mixed = (notFirst or salt).inv() or (second.inv() or notFirst).inv()
            val mode = first * -495 + second * -495 + mixed * 992 +
                ((first or salt.inv() or second).inv() or mixed) * -496 + (second or salt) * 496
            // Modes 1 to 4 pick start, script event routing, cancel, and executor lookup. Every
            // other mode starts a page load with args[1] as the load-more flag.
            return when (mode) {
                1 -> runStart(args)
                2 -> runScriptEvent(args)
                3 -> runCancel(args)
                4 -> executorOf(args)
                else -> {
                    val presenter = args[0] as BlocksListPresenter
                    val isLoadMore = args[1] as Boolean
                    // Only the newest job is stored, so cancelLoad reaches only that load.
                    presenter.loadJob = presenter.viewModelScope.launch {
                        presenter.loadPage(isLoadMore)
                    }
                    null
                }
            }
        }

        /**
         * Does nothing until the event session is initialized, and nothing once the presenter's
         * initialized flag is set.
         */
        private fun runStart(args: Array<Any?>): Any? {
            val presenter = args[0] as BlocksListPresenter
            if (presenter.eventSession.isEventInitialized) {
                if (presenter.initialized.get()) {
                    return null
                }
                val state = presenter.currentState()
                val pullToRefreshEnabled = presenter.navDoc!!.isPullToRefreshEnabled
                val headerImageUrl = presenter.navDoc!!.parallaxHeader?.imageUrl
                val eventImageUrl = ImageUrlResolver.resolve(presenter.eventSession.event.representationImgUrl)
                val eventName = LocalizedText.resolve(presenter.eventSession.event.representationName)
                val composePostAction = presenter.navDoc!!.navigationBarActions
                    .firstOrNull { it.path == "actions/compose-post" }
                // Header data comes from the nav doc and the event, and the compose action is the
                // first bar action whose path is "actions/compose-post".
                presenter.updateState(state.copy(
                    showSpinner = true,
                    pullToRefreshEnabled = pullToRefreshEnabled,
                    headerImageUrl = headerImageUrl,
                    eventImageUrl = eventImageUrl,
                    eventName = eventName,
                    composePostAction = composePostAction
                ))
                // The nav doc and session observers each run in their own coroutine, so the first
                // page load below does not wait for them.
                presenter.viewModelScope.launch {
                    presenter.observeNavDoc()
                }
                presenter.viewModelScope.launch {
                    presenter.observeSession()
                }
                // Clears any blocks, error or notice before the first load so that only the
                // spinner shows.
                presenter.updateState(presenter.currentState().copy(
                    blocks = null,
                    error = null,
                    showSpinner = true,
                    isLoading = false,
                    notice = null
                ))
                dispatch(arrayOf<Any?>(presenter, false), 293940461, -293940461, System.identityHashCode(presenter))
                return null
            }
            return null
        }

        /**
         * Reads the event's "target" and sends it, with the event, to the handler for its type.
         * Types without a handler are checked against the reload triggers.
         */
        private fun runScriptEvent(args: Array<Any?>): Any? {
            val presenter = args[0] as BlocksListPresenter
            val event = args[1] as ScriptEvent
            val targetId = event.data["target"] as? String
            when (event.type) {
                "set-loading" -> presenter.onSetLoading(targetId, event)
                "blocks:new-content" -> presenter.onNewContent(targetId, event)
                "blocks:insert" -> presenter.onBlocksInsert(targetId, event)
                "blocks:remove" -> presenter.onBlocksRemove(targetId, event)
                "reload-with" -> presenter.onReloadWith(targetId, event)
                "blocks:update" -> presenter.onBlocksUpdate(targetId, event)
                else -> presenter.reloadIfTriggered(event)
            }
            return null
        }

        /**
         * Clearing loadJob after cancelling means a second cancel call has nothing to cancel.
         */
        private fun runCancel(args: Array<Any?>): Any? {
            val presenter = args[0] as BlocksListPresenter
            presenter.loadJob?.cancel()
            presenter.loadJob = null
            return null
        }

        /**
         * Returns the presenter's executor. runBlockAppScript casts the result to
         * AppScriptsExecutor.
         */
        private fun executorOf(args: Array<Any?>): Any? {
            val presenter = args[0] as BlocksListPresenter
            return presenter.appScriptsExecutor
        }

        /**
         * Transforms input two chars at a time over 16 rounds and stores the first length chars as
         * a String in out[0]. Because each step reads index and index + 1, the input length has to
         * be even.
         */
        private fun decrypt(length: Int, input: CharArray, out: Array<Any?>) {
            val cursor = CipherCursor()
            val output = CharArray(input.size)
            cursor.index = 0
            val pair = CharArray(2)
            // The cursor is moved forward by the reflective step call below and not by this loop.
            while (cursor.index < input.size) {
                pair[0] = input[cursor.index]
                pair[1] = input[cursor.index + 1]
                // The round sum starts at 58224 and falls by 40503 after each round. Char codes
                // are 16 bits, so each stored half keeps only its low 16 bits.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = pair[1]
                    val left = pair[0]
                    // Each half is mixed with the round sum and with a shifted copy of itself plus
                    // a masked key value, and the result is passed to the reflective round
                    // function.
                    val leftMix = (left.code + sum) xor
                        ((left.code shl 4) + (maskA.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val leftShift = left.code ushr 5
                    val newRight = try {
                        val roundArgs = arrayOf<Any?>(right.code, leftMix, leftShift, roundKeyA.code)
                        // The round method is looked up once and cached in ReflectionCache under a
                        // fixed key. Later rounds and calls reuse it.
                        var method = ReflectionCache.methods[75544473]
                        if (method == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ReflectionCache.loadClass(
                                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                                View.resolveSize(0, 0) + 1500,
                                (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 3
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            methodName(zero, zero.toShort(), zero + 1, name)
                            method = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[75544473] = method
                        }
                        (method as Method).invoke(null, *roundArgs) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause of a failed reflective call, so the round function's
                        // own exception reaches the caller instead of the wrapper.
                        throw e.cause ?: e
                    }
                    // The new right half is used at once in the mix for the left half, so the two
                    // steps in each round have to stay in this order.
                    pair[1] = newRight
                    val keptLeft = pair[0]
                    val rightMix = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (maskB.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val rightShift = newRight.code ushr 5
                    val newLeft = try {
                        val roundArgs = arrayOf<Any?>(keptLeft.code, rightMix, rightShift, roundKeyB.code)
                        var method = ReflectionCache.methods[75544473]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                                1500 - (ViewConfiguration.getEdgeSlop() shr 16),
                                ExpandableListView.getPackedPositionType(0L) + 4
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            methodName(zero, zero.toShort(), zero + 1, name)
                            method = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[75544473] = method
                        }
                        (method as Method).invoke(null, *roundArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    sum -= 40503
                }
                // After all 16 rounds the pair is written to the same positions it was read from.
                output[cursor.index] = pair[0]
                output[cursor.index + 1] = pair[1]
                try {
                    val stepArgs = arrayOf<Any?>(cursor, cursor)
                    // The step method is cached under its own key. It receives the cursor twice,
                    // and the loop depends on it to move the cursor to the next pair.
                    var method = ReflectionCache.methods[84843138]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (Process.getGidForName("") + 1).toChar(),
                            Color.blue(0) + 1623,
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 4
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        methodName(zero, zero.toShort(), zero.toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[84843138] = method
                    }
                    (method as Method).invoke(null, *stepArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Chars past length in the output are dropped.
            out[0] = String(output, 0, length)
        }

        /**
         * Builds a name of half * 2 + 1 bytes into out[0]. Each byte after the first is the
         * previous value minus the next byte of nameBytes.
         */
        private fun methodName(shift: Byte, half: Short, offset: Int, out: Array<Any?>) {
            val last = half * 2
            // With shift 0, reading starts at offset 4 of nameBytes.
            var position = 4 - shift * 4
            val source = nameBytes
            var value = 120 - offset * 2
            // With half 0, the loop writes one byte and returns before it reads nameBytes at all.
            val bytes = ByteArray(last + 1)
            var index = -1
            // When nameBytes is null, the start value is negated and offset by last, and reading
            // starts one byte later.
            if (source == null) {
                value = -value + last
                position++
                index = -1
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // This String constructor takes 0 as the high byte, so each byte becomes the
                    // char with that byte's low eight bits.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value = -source!![position] + value
                position++
            }
        }
    }

}
