/*
 * Watches for server-side content changes of the currently selected event and turns them into
 * app-wide refreshes. On start it fetches the current change markers, merges them into the copy
 * stored in the database, and emits the difference into a shared flow whose own pipeline
 * broadcasts it. Three WebSocket channel listeners pass live signals straight to the same
 * broadcast routine, and each re-fetches after reconnecting. Broadcasting fans out to a banner
 * intent, a stored sessions marker, a menu data refresh and a translations reload, each run only
 * for a non-empty marker. start must run before anything is published, and stop or a repeated
 * start tears down the running fetch and the listeners first; the companion object holds the
 * routines that build some keys and intent actions at run time through reflective calls cached by
 * number.
 */
package com.prirero.android.contentupdates

import android.content.Intent
import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.utils.ObjectMapperFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager
import core.CharCursor
import core.ConfigurationManager
import core.PrireRoRepository as EventRepository
import core.EventRequestKeys
import o.PrireRoApplication as MainApplication
import o.ReflectionCache as MethodCache
import androidx.preference.PreferenceManager
import core.SmallState
import common.TranslationHelper
import core.WebSocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import java.lang.reflect.Method

/**
 * Every coroutine here is launched in the injected coroutineScope, so cancelling that scope ends
 * pending fetches, translation updates and menu refreshes together.
 */
class ContentUpdateManagerImpl(
        private val prireRoRepository: EventRepository,
        private val webSocketManager: WebSocketManager,
        private val broadcastManager: BroadcastManager,
        private val coroutineScope: CoroutineScope,
        private val contentChangeService: ContentChangeService,
        private val prireRoDB: PrireRoDB,
        private val configurationManager: ConfigurationManager,
        private val trHelper: TranslationHelper
) : ContentUpdateManager {

    /**
     * Tables and decoder routines shared by every instance; the init block fills intTable before
     * any decoder can run.
     */
    companion object {

        /**
         * Source table for decodeIntString. Each call maps it element by element through a
         * reflectively found method, twice: once to size the key and once to fill it.
         */
        private var intTable: IntArray? = null

        private val ENCODED_DATA: ByteArray = ByteArray(0)

        private const val ENCODED_SEED = 245

        private val MENU_ENCODED_DATA: ByteArray = ByteArray(0)

        private var menuCharTable: CharArray? = CharArray(0)

        init {
            initIntTable()
        }

        private fun initIntTable() {
            intTable = IntArray(0)
        }

        // Decodes an obfuscated string of the given length into out[0].
        private fun decodeIntString(length: Int, encodedArray: IntArray, out: Array<Any?>) {
            // smallState carries the loop index and the two halves of the block being decoded, and
            // it is handed to the reflective helpers below.
            val smallState = SmallState()
            val encodedChars = CharArray(4)
            // Two chars are produced per input Int, so the buffer is twice the input size, and
            // only the first length chars become the result; for example, 4 Ints give 8 chars, and
            // length 7 returns a 7-char string.
            val result = CharArray(encodedArray.size * 2)
            var table = intTable
            if (table != null) {
                val source = table
                val mapped = IntArray(source.size)
                for (position in source.indices) {
                    mapped[position] = try {
                        // The method is resolved once through MethodCache.loadClass and getMethod,
                        // with the class arguments computed from platform calls and the name from
                        // decodeByteString, and then cached under this number so later elements
                        // and calls skip the lookup.
                        var method = MethodCache.methods[-1936468304]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val owner = MethodCache.loadClass(
                                    ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 2580).toChar(),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1492,
                                    3 - TextUtils.indexOf("", '0')
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(0, 0, 0, nameOut)
                            method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            MethodCache.methods[-1936468304] = method
                        }
                        (method as Method).invoke(null, source[position]) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps the target's exception in InvocationTargetException;
                        // rethrowing its cause makes callers see the original error.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            // The key gets one slot per table entry, and the block loop reads key indices 0 to 17,
            // so the table must hold at least 18 entries.
            val tableSize = table!!.size
            val key = IntArray(tableSize)
            var keySource = intTable
            if (keySource != null) {
                val source = keySource
                val mapped = IntArray(source.size)
                for (position in source.indices) {
                    mapped[position] = try {
                        var method = MethodCache.methods[-1936468304]
                        if (method == null) {
                            val classChar = (2579 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = MethodCache.loadClass(
                                    classChar,
                                    1492 - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1),
                                    4 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(0, 0, 0, nameOut)
                            method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            MethodCache.methods[-1936468304] = method
                        }
                        (method as Method).invoke(null, source[position]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keySource = mapped
            }
            // Copies tableSize entries from the second mapping, so both mappings of intTable must
            // have the same length.
            System.arraycopy(keySource, 0, key, 0, tableSize)
            smallState.index = 0
            // Each pass decodes one block of two Ints, and every pass reads index + 1, so
            // encodedArray must hold an even number of entries.
            while (smallState.index < encodedArray.size) {
                encodedChars[0] = (encodedArray[smallState.index] shr 16).toChar()
                encodedChars[1] = encodedArray[smallState.index].toChar()
                encodedChars[2] = (encodedArray[smallState.index + 1] shr 16).toChar()
                encodedChars[3] = encodedArray[smallState.index + 1].toChar()
                // Joining the high and low chars again gives back exactly encodedArray[index] as
                // the left half; the next line rebuilds the right half the same way from index +
                // 1.
                smallState.lruCache = (encodedChars[0].code shl 16) + encodedChars[1].code
                smallState.floatValue = (encodedChars[2].code shl 16) + encodedChars[3].code
                SmallState.onSuggestedWidthAndHeightSpecification(key)
                // Sixteen rounds each XOR the left half with key[round], mix it through
                // SmallState.fontSize, combine it through a reflective call into a new value, and
                // then shift the halves so the old right half becomes the left.
                for (round in 0 until 16) {
                    smallState.lruCache = smallState.lruCache xor key[round]
                    val mixed: Int = SmallState.fontSize(smallState.lruCache)
                    val next: Int = try {
                        var method = MethodCache.methods[1440665385]
                        if (method == null) {
                            val owner = MethodCache.loadClass(
                                    Color.red(0).toChar(),
                                    1671 - KeyEvent.keyCodeFromString(""),
                                    4 - KeyEvent.keyCodeFromString("")
                            ) as Class<*>
                            val first = (ENCODED_SEED and 0xf).toByte()
                            val second = (first - 5).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(first.toShort(), second.toShort(), second, nameOut)
                            method = owner.getMethod(
                                    nameOut[0] as String,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java
                            )
                            MethodCache.methods[1440665385] = method
                        }
                        (method as Method).invoke(null, smallState, mixed, smallState, smallState) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    smallState.lruCache = smallState.floatValue
                    smallState.floatValue = next
                }
                // Swapping the halves once more undoes the last round's shift before key[16] and
                // key[17] are XORed in, so the final rounds differ from the sixteen above.
                val temp: Int = smallState.lruCache
                smallState.lruCache = smallState.floatValue
                smallState.floatValue = temp
                smallState.floatValue = smallState.floatValue xor key[16]
                smallState.lruCache = smallState.lruCache xor key[17]
                encodedChars[0] = (smallState.lruCache ushr 16).toChar()
                encodedChars[1] = smallState.lruCache.toChar()
                encodedChars[2] = (smallState.floatValue ushr 16).toChar()
                encodedChars[3] = smallState.floatValue.toChar()
                SmallState.onSuggestedWidthAndHeightSpecification(key)
                // A block fills result positions index*2 to index*2+3, which follow the previous
                // block's chars without a gap only when index steps by two per pass.
                result[smallState.index * 2] = encodedChars[0]
                result[smallState.index * 2 + 1] = encodedChars[1]
                result[smallState.index * 2 + 2] = encodedChars[2]
                result[smallState.index * 2 + 3] = encodedChars[3]
                // moves the index on to the next block
                try {
                    // The loop ends only through this reflective call on smallState, which must
                    // move index up to or past encodedArray.size.
                    var method = MethodCache.methods[-596526658]
                    if (method == null) {
                        val owner = MethodCache.loadClass(
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                MotionEvent.axisFromString("") + 1640,
                                (ViewConfiguration.getTouchSlop() shr 8) + 4
                        ) as Class<*>
                        val first: Byte = 3
                        val second = (first - 3).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeByteString(first.toShort(), second.toShort(), second, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        MethodCache.methods[-596526658] = method
                    }
                    (method as Method).invoke(null, smallState, smallState)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length must not exceed result.size, or the String constructor throws.
            out[0] = String(result, 0, length)
        }

        /**
         * Builds the string as a running sum: the first byte is s + 110, and each later byte adds
         * the next ENCODED_DATA entry, starting at b*4+4. The byte count is 1 - s1*4, so s1 = -2
         * gives 9 bytes and reads 8 table entries, while s1 = 0 gives one byte and reads none.
         */
        private fun decodeByteString(s: Short, s1: Short, b: Byte, out: Array<Any?>) {
            var index = b * 4 + 4
            var value = s + 110
            val byteSize: Int = s1 * 4
            val bytesToConvert = ENCODED_DATA
            val convertedBytes = ByteArray(1 - byteSize)
            val limit = 0 - byteSize
            var position = 0
            if (bytesToConvert == null) {
                val step = index
                index++
                value += step
            }
            while (true) {
                // toByte keeps only the low 8 bits, so the running sum wraps modulo 256.
                convertedBytes[position] = value.toByte()
                if (position == limit) {
                    // every byte becomes the char with the same code
                    out[0] = String(convertedBytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                val delta = bytesToConvert[index]
                index++
                value += delta
            }
        }

        // Decodes an obfuscated string described by flags and params into out[0].
        private fun decodeCharString(flags: ByteArray?, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            val cursor = CharCursor()
            // params must hold at least four entries in the order offset, count, shift, rotation.
            val offset = params[0]
            val count = params[1]
            val shift = params[2]
            val rotation = params[3]
            // Like intTable in decodeIntString, menuCharTable is mapped char by char through a
            // cached reflective method before any slice is taken.
            var table = menuCharTable
            if (table != null) {
                val source = table
                val mapped = CharArray(source.size)
                for (position in source.indices) {
                    mapped[position] = try {
                        var method = MethodCache.methods[-2108421956]
                        if (method == null) {
                            val owner = MethodCache.loadClass(
                                    TextUtils.getOffsetBefore("", 0).toChar(),
                                    TextUtils.indexOf("", "") + 1326,
                                    4 - Color.blue(0)
                            ) as Class<*>
                            val data = MENU_ENCODED_DATA
                            val first = data[3]
                            val second = data.size.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMenuByteString(first.toInt(), second, (second - 5).toByte().toShort(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            MethodCache.methods[-2108421956] = method
                        }
                        (method as Method).invoke(null, source[position].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            var chars = CharArray(count)
            // Takes count chars starting at offset, so offset + count must fit inside the mapped
            // table.
            System.arraycopy(table, offset, chars, 0, count)
            if (flags != null) {
                val decoded = CharArray(count)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < count) {
                    if (flags[cursor.index] == 1.toByte()) {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        decoded[position] = try {
                            var method = MethodCache.methods[753653910]
                            if (method == null) {
                                val classChar = (TextUtils.indexOf("", "") + 35321).toChar()
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val owner = MethodCache.loadClass(
                                        classChar,
                                        1465 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                        ((Process.getThreadPriority(0) + 20) shr 6) + 13
                                ) as Class<*>
                                val first = MENU_ENCODED_DATA[3]
                                val second = first
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeMenuByteString(second.toInt(), (second + 5).toByte(), (first - 1).toByte().toShort(), nameOut)
                                method = owner.getMethod(
                                        nameOut[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                )
                                MethodCache.methods[753653910] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        decoded[position] = try {
                            var method = MethodCache.methods[-1248921438]
                            if (method == null) {
                                val classChar = (Process.getGidForName("") + 1).toChar()
                                val classIndex = ExpandableListView.getPackedPositionType(0L) + 1330
                                val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val owner = MethodCache.loadClass(
                                        classChar,
                                        classIndex,
                                        (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 4
                                ) as Class<*>
                                val first = MENU_ENCODED_DATA[3]
                                val second = (first + 2).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeMenuByteString(first.toInt(), second, (second - 3).toByte().toShort(), nameOut)
                                method = owner.getMethod(
                                        nameOut[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                )
                                MethodCache.methods[-1248921438] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Feeding back the decoded char, not the raw one, makes each output depend on
                    // the whole prefix before it.
                    previous = decoded[cursor.index]
                    // moves the cursor on to the next char
                    try {
                        var method = MethodCache.methods[491840185]
                        if (method == null) {
                            val owner = MethodCache.loadClass(
                                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                                    1639 - (Process.myTid() shr 22),
                                    (ViewConfiguration.getTapTimeout() shr 16) + 4
                            ) as Class<*>
                            val first = MENU_ENCODED_DATA[3]
                            val second = first
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMenuByteString(first.toInt(), second, (second - 1).toByte().toShort(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            MethodCache.methods[491840185] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation places; for example, count 5 and rotation 2 turn "abcde"
            // into "cdeab". rotation must not exceed count, or the split goes negative.
            if (rotation > 0) {
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val split = count - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, so swapping these steps would give a different string
            // whenever both are active.
            if (reverse) {
                val reversed = CharArray(count)
                cursor.index = 0
                while (cursor.index < count) {
                    reversed[cursor.index] = chars[count - cursor.index - 1]
                    cursor.index = cursor.index + 1
                }
                chars = reversed
            }
            // Subtracts params[2] from each char code; for example, shift 3 turns 'd' (100) into
            // 'a' (97).
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < count) {
                    chars[cursor.index] = (chars[cursor.index].code - params[2]).toChar()
                    cursor.index = cursor.index + 1
                }
            }
            out[0] = String(chars)
        }

        /**
         * Builds bytes as a running sum starting from 108 - b. index is raised before each byte,
         * so the first entry added is MENU_ENCODED_DATA[s + 5]. The byte count is 1 - i*2; for
         * example, i = -3 gives 7 bytes, reading entries s+5 through s+10.
         */
        private fun decodeMenuByteString(i: Int, b: Byte, s: Short, out: Array<Any?>) {
            val bytesToConvert = MENU_ENCODED_DATA
            var value = 108 - b
            var index = s + 4
            val byteSize = i * 2
            val convertedBytes = ByteArray(1 - byteSize)
            val limit = 0 - byteSize
            val position0 = 0
            var position = position0
            if (bytesToConvert == null) {
                value = limit + value
            }
            while (true) {
                index++
                convertedBytes[position] = value.toByte()
                if (position == limit) {
                    // every byte becomes the char with the same code
                    out[0] = String(convertedBytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += bytesToConvert[index]
            }
        }
    }

    /**
     * With no buffer and no replay, emit suspends until the eager shareIn collector below has
     * taken the value.
     */
    private val _contentUpdatesFlow = MutableSharedFlow<ContentUUIDs>()

    /**
     * Empty maps are dropped, a map equal to the previous one is dropped, and each remaining map
     * is broadcast without its FEED_POST_UPDATE key. Sharing starts eagerly when the object is
     * built, so broadcasting happens even with no outside collector, and late subscribers get no
     * earlier values.
     */
    override val contentUpdatesFlow: SharedFlow<ContentUUIDs> = _contentUpdatesFlow
            .filterNot { it.updates.isEmpty() }
            .distinctUntilChanged()
            .onEach { curr ->
                // feed post updates are not broadcast
                sendUpdatesBroadcast(curr.copy(updates = curr.updates.filterKeys { it != "FEED_POST_UPDATE" }))
            }
            .shareIn(scope = coroutineScope, started = SharingStarted.Eagerly, replay = 0)

    /**
     * Emits once after each accepted translations update, so observers can reload their text.
     */
    private val _translationsUpdateFlow: MutableSharedFlow<Unit> = MutableSharedFlow()

    override val translationsUpdateFlow: SharedFlow<Unit> = _translationsUpdateFlow

    /**
     * At most one fetch runs at a time: any earlier job is cancelled before a new one is stored.
     */
    private var _loadJob: Job? = null

    /**
     * The listener objects are kept so cleanup can unsubscribe the same instances it subscribed.
     */
    private var _navUpdatesWSListener: WebSocketManager.ChannelListener? = null

    private var _i18nUpdatesWSListener: WebSocketManager.ChannelListener? = null

    private var _sessionsUpdatesWSListener: WebSocketManager.ChannelListener? = null


    /**
     * Without a selected event this returns before cleanup, so any listeners from an earlier start
     * stay subscribed.
     */
    override fun start(bannerOnly: Boolean) {
        if (prireRoRepository.instance == null) {
            return
        }
        // Tearing down first keeps a repeated start from subscribing a second set of listeners or
        // running two fetches.
        cleanup()
        // When syncing is off, the manager stays torn down after cleanup and nothing is fetched.
        if (!configurationManager.shouldSync()) {
            return
        }
        val currentEvent = prireRoRepository.instance ?: throw UninitializedPropertyAccessException("Currently selected event has not been set yet")
        // Only this first fetch uses the caller's bannerOnly; fetches after a reconnect always
        // pass false.
        getAndPublishCurrentUpdates(currentEvent, bannerOnly)
        val navUpdatesChannel = "CONTENT_UPDATE_${currentEvent.appEIDPID}"
        _navUpdatesWSListener = object : WebSocketManager.ChannelListener(
                channel = navUpdatesChannel,
                event = "nav/update"
        ) {
            // The payload is converted to ContentChangeSignal, and a conversion failure is
            // swallowed by runCatching. Live signals go straight to sendUpdatesBroadcast, skipping
            // the database merge, the distinct filter and the FEED_POST_UPDATE removal of
            // contentUpdatesFlow.
            override fun onSignalReceived(payload: Map<String?, Any?>) {
                runCatching {
                    ObjectMapperFactory.getMapper().convertValue(payload, ContentChangeSignal::class.java)
                }
                        .getOrNull()
                        ?.toContentUpdate(bannerOnly = false)
                        ?.let {
                            coroutineScope.launch {
                                sendUpdatesBroadcast(contentUUIDs = it)
                            }
                        }
            }

            // A full fetch after reconnecting compares the server state with the stored markers,
            // so changes made while disconnected still come out as a delta.
            override fun onSignalReconnected() {
                super.onSignalReconnected()
                getAndPublishCurrentUpdates(currentEvent, false)
            }
        }

        val sessionsUpdateChannel = "SESSIONS_UPDATE_${currentEvent.appEIDPID}"
        _sessionsUpdatesWSListener = object : WebSocketManager.ChannelListener(
                channel = sessionsUpdateChannel,
                event = "session/update"
        ) {
            // This handles session signals exactly as the navigation listener handles its signals,
            // only on the sessions channel.
            override fun onSignalReceived(payload: Map<String?, Any?>) {
                runCatching {
                    ObjectMapperFactory.getMapper().convertValue(payload, ContentChangeSignal::class.java)
                }
                        .getOrNull()
                        ?.toContentUpdate(bannerOnly = false)
                        ?.let {
                            coroutineScope.launch {
                                sendUpdatesBroadcast(contentUUIDs = it)
                            }
                        }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                getAndPublishCurrentUpdates(currentEvent, false)
            }
        }

        val i18nUpdateChannel = "I18N_UPDATE${currentEvent.appEIDPID}"
        _i18nUpdatesWSListener = object : WebSocketManager.ChannelListener(
                channel = i18nUpdateChannel,
                event = "i18n/update"
        ) {
            // This handles translation signals the same way, so an I18N_UPDATE marker in the
            // payload reaches updateEventI18N through sendUpdatesBroadcast.
            override fun onSignalReceived(payload: Map<String?, Any?>) {
                runCatching {
                    ObjectMapperFactory.getMapper().convertValue(payload, ContentChangeSignal::class.java)
                }
                        .getOrNull()
                        ?.toContentUpdate(bannerOnly = false)
                        ?.let {
                            coroutineScope.launch {
                                sendUpdatesBroadcast(contentUUIDs = it)
                            }
                        }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                getAndPublishCurrentUpdates(currentEvent, false)
            }
        }

        // Listeners are subscribed only after all three exist and after the initial fetch has been
        // launched.
        with(webSocketManager) {
            subscribe(_navUpdatesWSListener)
            subscribe(_i18nUpdatesWSListener)
            subscribe(_sessionsUpdatesWSListener)
        }
    }

    /**
     * Runs in the background, and any failed, unsuccessful or empty response ends it quietly.
     */
    private fun updateEventI18N() {
        with(coroutineScope) {
            launch {
                val nullableI18NResponse = runCatching {
                    val requestEvent = prireRoRepository.instance ?: throw UninitializedPropertyAccessException("Currently selected event has not been set yet")
                    contentChangeService.getCurrentI18N(EventRequestKeys.ProtoBufTypeBuilder(requestEvent))
                            .takeIf { it.isSuccessful }
                            ?.body()
                }.getOrNull() ?: return@launch

                val currentEvent = prireRoRepository.instance ?: throw UninitializedPropertyAccessException("Currently selected event has not been set yet")
                // Both maps keep a version stamp under the key "", compared as strings. For
                // example, current "2" and new "1" skip the update, because "1" < "2". If either
                // stamp is missing, the new map is always accepted.
                val currentTranslationConfigTimestamp = currentEvent.i18n[""] as? String
                val newTranslationConfigTimestamp = nullableI18NResponse[""] as? String

                if (currentTranslationConfigTimestamp != null
                        && newTranslationConfigTimestamp != null
                        && newTranslationConfigTimestamp < currentTranslationConfigTimestamp
                ) {
                    return@launch
                }

                // The event is saved through the repository before trHelper and the flow are told,
                // so observers reading the event see the new map.
                currentEvent.i18n = nullableI18NResponse
                prireRoRepository.updateEvent(currentEvent)

                trHelper.setTranslations(newTranslationMap = currentEvent.i18n)
                _translationsUpdateFlow.emit(Unit)
            }
        }
    }

    /**
     * Merges the incoming markers into the stored ones, and keys in contentUpdates overwrite
     * stored ones. For example, stored MENU_UPDATE "a" and SESSIONS_UPDATE "b" plus incoming
     * MENU_UPDATE "c" give MENU_UPDATE "c" and SESSIONS_UPDATE "b", along with the empty keys
     * filled in by getStoredContentUUIDs.
     */
    private suspend fun persistUpdatedContentUUIDs(contentUpdates: ContentUUIDs) {
        if (prireRoRepository.instance == null) {
            return
        }
        val currentEvent = prireRoRepository.instance ?: throw UninitializedPropertyAccessException("Currently selected event has not been set yet")
        val updates = getStoredContentUUIDs(currentEvent = currentEvent)?.updates
        // merge
        val newUpdates = (updates ?: emptyMap()).toMutableMap()
                .apply { putAll(from = contentUpdates.updates) }
                .toMap()
        // Rows are keyed by appEidPid, so each event keeps its own marker set.
        val dbContentUuids = DBContentUuids(appEidPid = currentEvent.appEIDPID, uuids = newUpdates)
        prireRoDB.dao()
                .insertContentUUIDs(contentUUIDs = dbContentUuids)
    }

    override fun stop() {
        cleanup()
    }

    /**
     * Order: the running fetch is cancelled first, then the listeners are unsubscribed and
     * cleared, so a later start begins from a clean state.
     */
    private fun cleanup() {
        _loadJob?.cancel()
        _loadJob = null
        with(webSocketManager) {
            unsubscribe(subscriber = _navUpdatesWSListener)
            unsubscribe(subscriber = _i18nUpdatesWSListener)
            unsubscribe(subscriber = _sessionsUpdatesWSListener)
        }
        _navUpdatesWSListener = null
        _i18nUpdatesWSListener = null
        _sessionsUpdatesWSListener = null
    }

    /**
     * Fetches the server's change markers, saves them, and publishes only what differs from the
     * previous save.
     */
    private fun getAndPublishCurrentUpdates(currentEvent: PrireRoEvent, bannerOnly: Boolean) {
        _loadJob?.cancel()
        _loadJob = coroutineScope.launch {
            // The old markers must be read before persistUpdatedContentUUIDs runs; reading them
            // after would make the delta compare the new state with itself.
            val oldUpdates = getStoredContentUUIDs(currentEvent = currentEvent)
            // get
            val response = runCatching {
                // A thrown network error or a failed or empty response ends the job without
                // touching stored data.
                contentChangeService.getContentChanges(apiKey = EventRequestKeys.native_onBookmarkMouseUpEvent(currentEvent))
            }.getOrNull() ?: return@launch
            val updatedUUIDs = response
                    .takeIf { it.isSuccessful }
                    ?.body()
                    ?.toContentUpdate(bannerOnly = bannerOnly)
                    ?: return@launch
            // persist
            persistUpdatedContentUUIDs(contentUpdates = updatedUUIDs)
            // send updates
            val deltaUpdate = calculateContentUpdateDelta(updatedUUIDs, oldUpdates)
            // The delta then goes through the filters of contentUpdatesFlow, so an empty delta is
            // never broadcast.
            _contentUpdatesFlow.emit(deltaUpdate)
        }
    }

    /**
     * Returns null when the event has no stored row; otherwise the result holds exactly four keys,
     * with "" for any that are missing.
     */
    private suspend fun getStoredContentUUIDs(currentEvent: PrireRoEvent): ContentUUIDs? {
        val dbContentUUIDs: DBContentUuids? = prireRoDB.dao()
                .getContentUUIDsFor(appEIDPID = currentEvent.appEIDPID)
        // missing keys are stored as empty values
        return dbContentUUIDs?.uuids?.let { updatesFromDB ->
            ContentUUIDs(updates = mapOf(
                    "SESSIONS_UPDATE" to (updatesFromDB["SESSIONS_UPDATE"] ?: ""),
                    "MENU_UPDATE" to (updatesFromDB["MENU_UPDATE"] ?: ""),
                    "I18N_UPDATE" to (updatesFromDB["I18N_UPDATE"]
                            ?: ""),
                    "FEED_POST_UPDATE" to (updatesFromDB["FEED_POST_UPDATE"]
                            ?: "")
            ), bannerOnly = false)
        }
    }

    /**
     * Returns null for an unsuccessful or empty response; thrown errors reach the caller's
     * runCatching.
     */
    private suspend fun getUpdatedNavSpotman(currentEvent: PrireRoEvent): Map<String, Any?>? {
        return contentChangeService.getNavSpotman(apiKey = EventRequestKeys.findIgnoreUnknownProperties(currentEvent))
                .takeIf { it.isSuccessful }
                ?.body()
    }

    private fun updateAppMenu(contentUUIDs: ContentUUIDs) {
        if (contentUUIDs.bannerOnly) {
            // do not refresh menu if we're only showing a banner
            return
        }

        coroutineScope.launch {
            // A missing event, a thrown error or a null body leaves the application data
            // untouched.
            val navSpotmanPayload = runCatching {
                val currentEvent = prireRoRepository.instance ?: throw UninitializedPropertyAccessException("Currently selected event has not been set yet")
                getUpdatedNavSpotman(currentEvent = currentEvent)
            }.getOrNull() ?: return@launch
            val application = MainApplication.instance
            // Copies the application's current map, sets one entry to the fetched payload, writes
            // the whole map back, and then sends the broadcast so receivers read the updated data.
            MainApplication.instance
                    .getValue()
                    .toMutableMap()
                    .apply {
                        val keyOut = arrayOfNulls<Any>(1)
                        // The entry key is built at run time by decodeCharString and interned, so
                        // equal keys share one String instance.
                        decodeCharString(byteArrayOf(0, 1, 1, 1, 0, 1, 1, 1, 1, 0, 1), false, intArrayOf(), keyOut)
                        this[(keyOut[0] as String).intern()] = navSpotmanPayload
                    }
                    .let { updates ->
                        // update data
                        application.setValue(updates.toMap())
                        // notify
                        broadcastManager.sendBroadcast(Intent("event_data_replicated_and_calculated"))
                    }
        }
    }

    /**
     * Callers are the contentUpdatesFlow pipeline and the listener coroutines. For example,
     * SESSIONS_UPDATE "s1" with MENU_UPDATE "" shows a banner naming only SESSIONS_UPDATE, runs
     * updateSessions and skips the menu refresh.
     */
    private fun sendUpdatesBroadcast(contentUUIDs: ContentUUIDs) {
        if (contentUUIDs.updates.isEmpty()) {
            // nothing to broadcast
            return
        }
        // banner
        showBanner(contentUUIDs)
        // content-updates
        contentUUIDs.updates["SESSIONS_UPDATE"]
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    updateSessions(contentUUIDs)
                }
        contentUUIDs.updates["MENU_UPDATE"]
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    updateAppMenu(contentUUIDs)
                }
        contentUUIDs.updates["I18N_UPDATE"]
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    updateEventI18N()
                }
    }

    /**
     * Volatile, because the flag is set on coroutine threads and may be read on others; nothing in
     * this class clears it.
     */
    @Volatile
    var sessionsUpdated = false
        private set

    /**
     * Saves the sessions marker in the default shared preferences, where apply writes it in the
     * background.
     */
    private fun updateSessions(contentUUIDs: ContentUUIDs) {
        sessionsUpdated = true
        val keyOut = arrayOfNulls<Any>(1)
        // The preference key is built at run time, with its length computed from a platform call
        // plus 28.
        decodeIntString(Gravity.getAbsoluteGravity(0, 0) + 28, intArrayOf(), keyOut)
        PreferenceManager.getDefaultSharedPreferences(MainApplication.instance.applicationContext)
                .edit()
                .putString((keyOut[0] as String).intern(), contentUUIDs.updates["SESSIONS_UPDATE"])
                .apply()
    }

    private fun showBanner(contentUUIDs: ContentUUIDs) {
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // The action length depends on the sign of the zoom controls timeout: 42 when it is
        // positive, 43 when it is zero.
        val actionLength = 43 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
        val actionOut = arrayOfNulls<Any>(1)
        decodeIntString(actionLength, intArrayOf(), actionOut)
        val action = (actionOut[0] as String).intern()
        broadcastManager.sendBroadcast(
                contentUUIDs.run {
                    // The "extras" list holds only the keys with non-empty markers; for example,
                    // MENU_UPDATE "m" and I18N_UPDATE "" give a list with MENU_UPDATE alone.
                    Intent(action).putStringArrayListExtra(
                            "extras", ArrayList(updates
                                    .filterValues { it.isNotEmpty() }
                                    .keys)
                    )
                }
        )
    }
}
