/*
 * Loads bottom-bar tab items from a config map, keeps them in LiveData, and turns them into
 * per-tab enabled states and badge events for the UI. Items go from fetchSource through setupItems
 * into bottomBarItemsData. That LiveData, combined with a debounced connection state, produces
 * itemStatesData. Tabs are selected by title, either from the UI or from global controller
 * commands, and selection sends navigation objects through NavEventDispatcher. A local broadcast
 * or a translation update triggers a reload; the owner must call registerDataReceiver, and
 * onCleared undoes it.
 */
package com.prirero.android.bottombar

import o.Injection
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.BottomBarCommand
import common.BottomBarGlobalController
import common.BottomBarRepository
import common.ConfigStore
import common.ConnectionState
import common.ConnectionStateProvider
import o.CipherState as DecodeState
import o.NavEventDispatcher
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import common.OfflineDataRepository
import o.ReflectionCache
import common.SingleLiveEvent
import java.lang.reflect.Method
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import core.KeyValuePair as RemainderDateTimeField

/**
 * Every dependency defaults to an Injection lookup, so a caller can pass its own. The class
 * implements OnBottomNavigationItemReload: setupItems registers it with each item, and the items
 * then report badge counts through reloadBadge.
 */
@OptIn(FlowPreview::class)
class BottomNavigationViewModel(
    private val repository: BottomBarRepository = Injection.bottomBarRepository(),
    var localBroadcaster: LocalBroadcaster = Injection.localBroadcaster(),
    var connectionStateProvider: ConnectionStateProvider = Injection.connectionStateProvider(),
    private val offlineDataRepository: OfflineDataRepository = Injection.offlineDataRepository(),
    private val bottomBarGlobalController: BottomBarGlobalController = Injection.bottomBarGlobalController(),
    private val contentUpdateManager: ContentUpdateManager = Injection.contentUpdateManager
) : ViewModel(), BottomNavItem.OnBottomNavigationItemReload {
    /**
     * Title and position of the tab that was selected when a reload started. It is null before the
     * first reload, after clearLastSelection, or when no items were loaded.
     */
    private var selectionBeforeReload: RemainderDateTimeField<String, Int>? = null
    /**
     * Holds the selected item's position, which onDataReplicated uses as a list index. This works
     * because setupItems renumbers positions to match list indexes.
     */
    private var selectedTabPosition: Int = 0
    /**
     * Written only with postValue from the coroutine in fetchSource. Observers therefore receive
     * new lists asynchronously.
     */
    private val bottomBarItemsData: MutableLiveData<List<BottomNavItem>> = MutableLiveData()

    init {
        // Every emission of the translation flow refetches the items. The collection runs in
        // viewModelScope, so it stops when the view model is cleared.
        contentUpdateManager.translationsUpdateFlow
            .onEach { fetchSource() }
            .launchIn(viewModelScope)

        // A connection state must stay unchanged for 1000 ms before it passes the debounce.
        // combine emits nothing until both the state and the item list have produced a value, then
        // re-runs whenever either one changes.
        connectionStateProvider.connectionState()
            .debounce(1000L)
            .combine(bottomBarItemsData.asFlow()) { state, list -> onConnectionStateChanged(state, list) }
            .launchIn(viewModelScope)

        // SelectFirst selects the first loaded item by its title and does nothing while the list
        // is null or empty. SelectTab selects by the given title. Any other command is ignored.
        bottomBarGlobalController.events
            .onEach { command ->
                if (command is BottomBarCommand.SelectFirst) {
                    bottomBarItems().value?.firstOrNull()?.let { selectTab(it.title) }
                } else if (command is BottomBarCommand.SelectTab) {
                    selectTab(command.title)
                }
            }
            .launchIn(viewModelScope)
    }

    private val navigationEventData: SingleLiveEvent<Void> = SingleLiveEvent()
    private val itemStatesData: MutableLiveData<List<ItemState>> = MutableLiveData()
    /**
     * A public var; badgeUpdates exposes the same object read-only, and showBadge and removeBadge
     * post to it.
     */
    var badgeEvents: MutableLiveData<BadgeEvent> = MutableLiveData()

    /**
     * Ignores the context and the intent's contents; receiving the broadcast is enough to trigger
     * a reload.
     */
    private val dataReplicatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onDataReplicated()
        }
    }

    /**
     * Connected enables every index; for example, 4 items give Enabled(0) through Enabled(3).
     * Disconnected and Limited apply the offline rule in updateEnabled. Any other state posts
     * nothing, so the previous item states stay in place.
     */
    private fun onConnectionStateChanged(state: ConnectionState, list: List<BottomNavItem>) {
        when (state) {
            ConnectionState.Connected -> mutableItemStates().postValue(
                list.indices.map {
                    Enabled(
                        it
                    )
                }
            )
            ConnectionState.Disconnected -> updateEnabled(this, list)
            ConnectionState.Limited -> updateEnabled(this, list)
            else -> {
                // Do nothing
            }
        }
    }

    // The first and the last tab stay enabled, the others only when available offline
    private fun updateEnabled(viewModel: BottomNavigationViewModel, list: List<BottomNavItem>) {
        // Example: with 5 items where only index 2 is available offline, the result is Enabled(0),
        // Disabled(1), Enabled(2), Disabled(3), Enabled(4). A single item is both first and last,
        // so it stays enabled. An empty list posts an empty list.
        viewModel.mutableItemStates().postValue(
            (list.indices.map {
                if (it == 0 || it == list.lastIndex || viewModel.offlineDataRepository.isAvailableOffline(
                        list[it]
                    )
                ) {
                    Enabled(it)
                } else {
                    Disabled(it)
                }
            })
        )
    }

    fun bottomBarItems(): LiveData<List<BottomNavItem>> = bottomBarItemsData

    fun navigationEvent(): SingleLiveEvent<Void> = navigationEventData

    /**
     * Exposes the writable LiveData publicly. itemStates returns the same object typed as
     * read-only LiveData.
     */
    fun mutableItemStates(): MutableLiveData<List<ItemState>> = itemStatesData

    fun itemStates(): LiveData<List<ItemState>> = itemStatesData

    fun badgeUpdates(): LiveData<BadgeEvent> = badgeEvents

    /**
     * Listens for the replication broadcast action; each broadcast leads to onDataReplicated.
     * onCleared removes the receiver again.
     */
    fun registerDataReceiver() {
        localBroadcaster.registerReceiver(
            dataReplicatedReceiver,
            IntentFilter("event_data_replicated_and_calculated")
        )
    }

    private fun unregisterDataReceiver() {
        localBroadcaster.unregisterReceiver(dataReplicatedReceiver)
    }

    /**
     * Lets the caller drop the remembered selection once it has been restored.
     */
    fun clearLastSelection() {
        selectionBeforeReload = null
    }

    fun lastSelection(): RemainderDateTimeField<String, Int>? =
        selectionBeforeReload

    fun selectedPosition(): Int = selectedTabPosition

    // Remembers the selected tab, then reloads the bottom bar items
    fun onDataReplicated() {
        // The remembered selection is null when no list is loaded yet. Otherwise, get requires
        // selectedTabPosition to be a valid index in the current list.
        selectionBeforeReload = bottomBarItemsData.value?.get(selectedTabPosition)?.let {
            RemainderDateTimeField(it.title, selectedTabPosition)
        }

        // Detaches the old items before the fetch, so they no longer call reloadBadge on this view
        // model.
        unregisterItems()
        reloadSource()
    }

    private fun reloadSource() {
        fetchSource()
    }

    private fun unregisterItems() {
        bottomBarItems().value?.forEach { it.unregisterItemReload() }
    }

    /**
     * Asks ConfigStore for a map built from the current snapshot, then derives the section key
     * with decodeString. If the section or its tab list is absent, or the tab list is not a List,
     * it returns without posting anything, and the previous items stay.
     */
    fun fetchSource() {
        val config = ConfigStore.dispatch(
            arrayOf<Any?>(ConfigStore.instance.snapshot()),
            -290551818,
            290551823,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
        ) as Map<*, *>
        // Only the sign of the packed position matters: it is mapped to -1, 0 or 1 before it goes
        // into the byte argument.
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val key = decodeString(
            View.MeasureSpec.getMode(0).toShort(),
            (-69 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toByte(),
            -52 - AndroidCharacter.getMirror('0').code,
            284365687 - TextUtils.getTrimmedLength(""),
            1858573472 - TextUtils.indexOf("", "")
        )
        // The key is interned before the lookup. This cast is not a safe cast, so a present value
        // that is not a Map throws ClassCastException instead of returning.
        val section = config[key.intern()] as Map<*, *>? ?: return
        val tabs = section[""] as? List<*> ?: return
        // Drops entries that are not BottomNavItem, keeps the first item for each id, then sorts
        // by position. Example: a(pos 2), b(pos 1), a(pos 0) becomes a(pos 2), b(pos 1), which
        // sorts to b, a.
        val bottomBarItems = tabs.asSequence()
            .filter { it is BottomNavItem }
            .distinctBy { (it as BottomNavItem).id }
            .sortedWith(compareBy<Any?> { (it as BottomNavItem).position })
            .toList()
        // setupItems runs inside the coroutine, and its result is posted. The posted list also
        // feeds the connection-state combine in init.
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            bottomBarItemsData.postValue(setupItems(bottomBarItems as List<BottomNavItem>))
        }
    }

    /**
     * Mutates each item: initBadge registers this view model for badge callbacks, and setPosition
     * renumbers the item to its list index. For the sorted b, a above, b gets position 0 and a
     * gets 1. Items available offline are also converted to rows and saved. The method returns the
     * same list it received.
     */
    fun setupItems(items: List<BottomNavItem>): List<BottomNavItem> {
        items.forEachIndexed { index, item ->
            item.initBadge(this)
            item.setPosition(index)
        }
        val mappedItems = items.filter { offlineDataRepository.isAvailableOffline(it) }
            .map { TabBarItemRow(it.title, null, it.imgUrl, it.actions, it.id, MissingNode.getInstance(), true) }
        updateMenuItemsForOffline(mappedItems)
        return items
    }

    private fun updateMenuItemsForOffline(rows: List<TabBarItemRow>) {
        // Menu rows are saved only while the repository has a source. The save runs in its own
        // coroutine, so setupItems returns before it finishes.
        if (repository.source != null) {
            viewModelScope.launch {
                offlineDataRepository.saveMenuItems(rows)
            }
        }
    }

    /**
     * Returns false when no items are loaded or no item has the title; otherwise it returns true.
     * Both branches record the item's position as the current selection. When titles repeat, the
     * first match wins.
     */
    fun selectTab(title: String): Boolean {
        if (bottomBarItems().value.isNullOrEmpty()) return false
        val item = bottomBarItems().value?.firstOrNull { it.title == title }
            ?: return false
        // Offline on the first tab: open the offline home instead of running the tab's actions
        if (item == bottomBarItems().value?.firstOrNull() && !connectionStateProvider.isConnected()) {
            // Sends a presentNav request with offline_home and tab id 0 instead of the item's own
            // actions.
            NavEventDispatcher.sendObject(
                mapOf(
                    "method" to "presentNav",
                    "params" to mapOf(
                        "" to "offline_home",
                        "_tab_id" to 0
                    )
                )
            )
            selectedTabPosition = item.position
        } else {
            runActions(item)
            selectedTabPosition = item.position
        }
        return true
    }


    /**
     * Before each action is dispatched, the item's position is added to it as a string _tab_id
     * parameter, so the receiver knows which tab sent it.
     */
    private fun runActions(item: BottomNavItem) {
        item.actions.forEach {
            PrireRoFunction.addParam(it, RemainderDateTimeField("_tab_id", item.position.toString()))
            NavEventDispatcher.sendObject(it)
        }
    }

    private fun showBadge(position: Int, count: Int) {
        badgeEvents.postValue(
            BadgeEvent(
                BadgeEvent.Event.Show, position, count
            )
        )
    }

    private fun removeBadge(position: Int) {
        badgeEvents.postValue(BadgeEvent(BadgeEvent.Event.Remove, position))
    }

    /**
     * count defaults to 0, which is the value Remove events use. toString prints the three fields
     * under custom labels.
     */
    data class BadgeEvent(val event: Event, val position: Int, val count: Int = 0) {
        override fun toString(): String =
            "BadgeEvent(native_onBookmarkMouseUpEvent=$event, findIgnoreUnknownProperties=$position, effectTypeIsVoIP=$count)"

        enum class Event {
            Show,
            Remove
        }
    }

    /**
     * Each state carries an index into the item list taken from list.indices, so states line up
     * with the posted items by position.
     */
    sealed class ItemState(open val position: Int)

    data class Disabled(override val position: Int) : ItemState(position)

    data class Enabled(override val position: Int) : ItemState(position)

    /**
     * Removes the broadcast receiver and detaches every current item's reload callback. The flow
     * collections end with viewModelScope.
     */
    public override fun onCleared() {
        super.onCleared()
        unregisterDataReceiver()
        unregisterItems()
    }

    /**
     * Example: count 3 shows a badge of 3. Count 0 with alwaysShow true shows a badge of 0. Count
     * -1 with alwaysShow false removes the badge.
     */
    override fun reloadBadge(position: Int, count: Int, alwaysShow: Boolean) {
        if (count <= 0 && !alwaysShow) {
            removeBadge(position)
        } else {
            showBadge(position, count)
        }
    }

    companion object {
        /**
         * Every value read from the tables and the key offsets is XORed with this key, then
         * truncated to byte, short or int.
         */
        private const val CIPHER_KEY = 0x4256edf2beb7797cL
        private val nameBytes = byteArrayOf()
        private val encodedShorts: ShortArray? = null
        private val encodedBytes: ByteArray? = byteArrayOf()
        private val keyOffset = 797905436
        private val keyBase = -1095272161
        private val keyStep = 1371248011

        /**
         * Companion fields are shared by every instance. tabFragmentIds covers only tab indexes 0
         * to 4; any other index has no entry.
         */
        var currentFragmentId: Int = R.id.fragment_home
        val navDirections = HashMap<Int, NavDirectionsType>()
        val tabFragmentIds: Map<Int, Int> = mapOf(
            0 to R.id.fragment_home,
            1 to R.id.fragment_bottom_1,
            2 to R.id.fragment_bottom_2,
            3 to R.id.fragment_bottom_3,
            4 to R.id.fragment_bottom_4
        )

        // Decodes an obfuscated string through reflectively loaded helpers
        private fun decodeString(shift: Short, mask: Byte, lengthKey: Int, seed: Int, offset: Int): String {
            // Gets the string length through a reflective helper. A length of -1 switches to the
            // byte path: the length is then read from the byte table through a second lookup. If
            // the length is positive, a third helper produces the first character, and the loop
            // adds the rest.
            val state = DecodeState()
            val builder = StringBuilder()
            var length: Int = try {
                // Each reflective Method is cached in ReflectionCache.methods under a fixed id, so
                // the class load and getMethod run only on the first call.
                var method = ReflectionCache.methods[-1904275427]
                if (method == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val decoderClass = ReflectionCache.loadClass(
                        (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                        TextUtils.indexOf("", '0', 0) + 855,
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 80
                    ) as Class<*>
                    method = decoderClass.getMethod(decodeName(0, 0, 0x36), Int::class.java, Int::class.java)
                    ReflectionCache.methods[-1904275427] = method
                }
                (method as Method).invoke(null, lengthKey, keyBase) as Int
            } catch (e: Throwable) {
                // Throws the underlying cause, so an exception thrown inside the invoked method
                // reaches the caller without its reflective wrapper.
                throw e.cause ?: e
            }
            // fromBytes is 1 only on the -1 path. Besides choosing the branch, it adds 1 to the
            // starting table index below.
            val fromBytes = if (length == -1) 1 else 0
            if (fromBytes != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (index in bytes.indices) {
                        decoded[index] = try {
                            var method = ReflectionCache.methods[1355301679]
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val decoderClass = ReflectionCache.loadClass(
                                    (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                    530 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                    (ViewConfiguration.getTapTimeout() shr 16) + 44
                                ) as Class<*>
                                method = decoderClass.getMethod(decodeName(0, 0, 0), Int::class.java)
                                ReflectionCache.methods[1355301679] = method
                            }
                            (method as Method).invoke(null, bytes[index].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    bytes = decoded
                }
                length = if (bytes != null) {
                    val source = encodedBytes
                    val index: Int = try {
                        var method = ReflectionCache.methods[-1904275427]
                        if (method == null) {
                            val decoderClass = ReflectionCache.loadClass(
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                853 - Process.getGidForName(""),
                                TextUtils.indexOf("", '0', 0) + 81
                            ) as Class<*>
                            method = decoderClass.getMethod(decodeName(0, 0, 0x36), Int::class.java, Int::class.java)
                            ReflectionCache.methods[-1904275427] = method
                        }
                        (method as Method).invoke(null, offset, keyOffset) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((source!![index].toLong() xor CIPHER_KEY).toInt().toByte()
                            + (keyBase.toLong() xor CIPHER_KEY).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![offset + (keyOffset.toLong() xor CIPHER_KEY).toInt()].toLong() xor CIPHER_KEY)
                        .toInt().toShort() + (keyBase.toLong() xor CIPHER_KEY).toInt()).toShort().toInt()
                }
            }
            // With a length of zero or less, no characters are appended, and the builder is
            // returned as it is.
            if (length > 0) {
                state.index = offset + length - 2 + (keyOffset.toLong() xor CIPHER_KEY).toInt() + fromBytes
                val result: Any? = try {
                    var method = ReflectionCache.methods[852293102]
                    if (method == null) {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val decoderClass = ReflectionCache.loadClass(
                            ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 11258).toChar(),
                            1580 - TextUtils.indexOf("", '0'),
                            42 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        ) as Class<*>
                        method = decoderClass.getMethod(
                            decodeName(0, 0, 0x37),
                            Any::class.java,
                            Int::class.java,
                            Int::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods[852293102] = method
                    }
                    (method as Method).invoke(null, state, seed, keyStep, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                val useBytes = if (encodedBytes != null) 1 else 0
                state.count = 1
                // Appends length minus 1 further characters. The table index decreases each time,
                // so the table is read backwards. Each character is the previous character plus
                // the table value after the shift is added and the XOR mask is applied.
                while (state.count < length) {
                    if (useBytes != 0) {
                        val value = (encodedBytes!![state.index--].toLong() xor CIPHER_KEY).toInt().toByte()
                        state.current = state.previous + ((value + shift).toByte().toInt() xor mask.toInt())
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor CIPHER_KEY).toInt().toShort()
                        state.current = state.previous + ((value + shift).toShort().toInt() xor mask.toInt())
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Builds the name of a reflectively called helper method
        private fun decodeName(start: Int, step: Short, base: Int): String {
            // Writes 122 minus base as the first byte, then adds each following delta from
            // nameBytes, starting at index step * 4 + 4. The result is 1 - start * 4 bytes long.
            // With start 0, the loop writes one byte and returns at once, without reading
            // nameBytes.
            var value = 122 - base
            var index = step * 4 + 4
            val count = start * 4
            val source = nameBytes
            val result = ByteArray(1 - count)
            val last = 0 - count
            var position = 0
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                val nextByte = source[index]
                index++
                position = next
                value = nextByte + value
            }
        }
    }
}
