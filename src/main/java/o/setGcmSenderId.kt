/*
 * Keeps the currently loaded event up to date and applies loaded events to the rest of the app.
 * effectTypeIsVoIP(Boolean) starts a reload only when no reload is flagged as running and either
 * the last recorded load time is older than the configured interval or the repository holds an
 * event whose id differs from the last recorded one. The reload runs on the given dispatcher and
 * brackets its work with a FlagHolder exposed as LiveData. It hands success to
 * EventNavigationSender, which writes the id and time back through the companion setters. The
 * suspend effectTypeIsVoIP(PrireRoEvent) pushes a loaded event into the repository, analytics,
 * config, navigation, i18n and theme, and then sends a broadcast.
 */
package o

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import java.lang.reflect.Method
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Each dependency defaults to a value from Injection, and the dispatcher defaults to
 * Dispatchers.Main, so reload coroutines start on the main thread unless another dispatcher is
 * passed.
 */
class setGcmSenderId(private val onScreenBlur: EventRepository = Injection.isLayoutRequested(),
                     private val ProtoBufTypeBuilder: core.ConfigurationManager = Injection.BuiltInFictitiousFunctionClassFactory.value,
                     private val setIconSize: CoroutineScope = Injection.native_onBookmarkMouseUpEvent,
                     private val removeAppearanceStreamGenerator: CoroutineDispatcher = Dispatchers.Main,
                     private val BuiltInFictitiousFunctionClassFactory: ContentUpdateManager = Injection.contentUpdateManager) {

    /**
     * Time of the last successful load, null until EventNavigationSender first records one.
     */
    private var toViewConnectivity: DateTime? = null
    private val effectTypeIsVoIP: FlagHolder<Boolean> = FlagHolder(false)

    /**
     * Job of the running reload, cancelled by BuiltInFictitiousFunctionClassFactory().
     */
    private var OverwritingInputMerger: Job? = null

    private var findIgnoreUnknownProperties: Job? = null

    /**
     * Id of the last event recorded by EventNavigationSender, compared with the repository's event
     * id.
     */
    private var native_onBookmarkMouseUpEvent: String? = null

    fun ProtoBufTypeBuilder(): DateTime? = toViewConnectivity

    fun native_onBookmarkMouseUpEvent(): LiveData<Boolean> = effectTypeIsVoIP

    fun effectTypeIsVoIP(initializeWithTransformer: Boolean) {
        // Comparing with false means a null flag value also blocks a reload. The id comparison is
        // evaluated only when the time check is false.
        if (native_onBookmarkMouseUpEvent().value == false && (findIgnoreUnknownProperties() || removeAppearanceStreamGenerator())) {
            findIgnoreUnknownProperties(initializeWithTransformer)
        }
    }

    fun findIgnoreUnknownProperties(): Boolean {
        val now = DateTime.now()
        // With no recorded time the base is zero, so the first check always reports the data as
        // stale.
        val lastUpdate = toViewConnectivity?.millis ?: 0L

        // The interval is multiplied by 1000 to compare in milliseconds. For example, with an
        // interval of 300 and a last load at T, this turns true once now is past T plus 300000.
        return lastUpdate + ProtoBufTypeBuilder.onScreenBlur() * 1000 < now.millis
    }

    /**
     * Gives false when no event is loaded yet or when the ids match.
     */
    private fun removeAppearanceStreamGenerator(): Boolean =
        loadedEvent()?.let { it.eid != native_onBookmarkMouseUpEvent } ?: false

    // The repository keeps the event in a lateinit property, so reading it before the first load throws.
    private fun loadedEvent(): PrireRoEvent? = try {
        onScreenBlur.effectTypeIsVoIP
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    private fun native_onBookmarkMouseUpEvent(initializeWithTransformer: Boolean) {
        findIgnoreUnknownProperties = setIconSize.launch {
            delay(ProtoBufTypeBuilder.findIgnoreUnknownProperties())
            effectTypeIsVoIP(false)
        }
    }

    private fun findIgnoreUnknownProperties(initializeWithTransformer: Boolean) {
        // Nothing is launched before the repository has an event.
        if (loadedEvent() != null) {
            OverwritingInputMerger = setIconSize.launch(removeAppearanceStreamGenerator) {
                // The FlagHolder receives true here and false at the end, bracketing the work for
                // observers of native_onBookmarkMouseUpEvent().
                effectTypeIsVoIP.effectTypeIsVoIP(true)
                val args = arrayOf<Any?>(getDeniedReason.BuiltInFictitiousFunctionClassFactory())
                // The application context is reached through reflection to read targetSdkVersion,
                // which feeds the argument of the navigation lookup.
                val currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                val navs = getDeniedReason.native_onBookmarkMouseUpEvent(args, -290551818, 290551823,
                    (currentApplication.invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion
                            + 887519823) as Map<*, *>
                // The entry is read before the load starts so that EventNavigationSender can
                // compare it with the reloaded event's value; a missing entry becomes an empty
                // string.
                val section = navs[decode('\u0000', 0, charArrayOf(), charArrayOf(), charArrayOf(),
                    LOADER_CHAR_SEED).intern()] as Map<*, *>?
                val currentValue = section?.get("") as? String ?: ""

                val event = onScreenBlur.effectTypeIsVoIP
                // Reloads the same event by eid, pid and actCode; the caller's flag controls
                // silence, failures go to ErrorLogger, and success goes to EventNavigationSender.
                EventLoader().effectTypeIsVoIP(event.eid, event.pid, event.actCode,
                    isUpdate = true,
                    isSilent = initializeWithTransformer,
                    onError = ErrorLogger,
                    onSuccess = EventNavigationSender(this@setGcmSenderId, currentValue))
                effectTypeIsVoIP.effectTypeIsVoIP(false)
            }
        }
    }

    /**
     * Stores the event in the repository first, then gives the tracker the event's analytics
     * endpoint and a new random UUID string.
     */
    suspend fun effectTypeIsVoIP(event: PrireRoEvent) {
        onScreenBlur.effectTypeIsVoIP(event)
        getOOBInline.effectTypeIsVoIP().let { tracker ->
            tracker.effectTypeIsVoIP = event.analyticsEndpoint
            tracker.BuiltInFictitiousFunctionClassFactory = UUID.randomUUID().toString()
        }

        ProtoBufTypeBuilder.findIgnoreUnknownProperties(event.dynamicExtensions, event.config)
        getDeniedReason.BuiltInFictitiousFunctionClassFactory().ProtoBufTypeBuilder(event.allNavs)
        // The theme is converted to a JsonNode once and reused for both EventTheme and the
        // injected theme consumer.
        val themeObject = ObjectMapperFactory.getMapper().valueToTree<JsonNode>(event.theme)
        Injection.isDecided().native_onBookmarkMouseUpEvent(event.i18n)
        ThemeHelper.BuiltInFictitiousFunctionClassFactory().findIgnoreUnknownProperties = EventTheme(themeObject, false)
        Themer.native_onBookmarkMouseUpEvent()

        Injection.accessconstructMessage().findIgnoreUnknownProperties(themeObject)
        // Jackson's path returns a missing node rather than null, so an absent navigation_bar key
        // does not throw here.
        Themer.BuiltInFictitiousFunctionClassFactory(ThemeHelper.BuiltInFictitiousFunctionClassFactory()
            .onScreenBlur().default.path("navigation_bar"))

        val localBroadcastIntent = Intent(decode('\u0000', 0, charArrayOf(), charArrayOf(), charArrayOf(),
            CHAR_SEED).intern())
        setWebDomain.getInstance(getDeniedReason.BuiltInFictitiousFunctionClassFactory()).sendBroadcast(localBroadcastIntent)
    }

    fun toViewConnectivity() {
        // The safe call does nothing when no job was ever stored.
        findIgnoreUnknownProperties?.cancel()
    }

    fun BuiltInFictitiousFunctionClassFactory() {
        OverwritingInputMerger?.cancel()
    }

    companion object {
        private const val KEY_SEED = 1902592374633596588L
        private const val INT_SEED = 845612716
        private const val CHAR_SEED = '\ubba5'
        private const val LOADER_CHAR_SEED = '\u68c3'
        private const val MASK = 0x1a675daf326706acL
        private val NAME_BYTES = byteArrayOf()

        @JvmStatic
        fun effectTypeIsVoIP() {
            offsetPositionRecordsForRemove.findIgnoreUnknownProperties("send update")
            Injection.readMillis().sendBroadcast(Intent(decode(17329.toChar(), 288501312, charArrayOf(),
                charArrayOf(), charArrayOf(), CHAR_SEED).intern()))
        }

        @JvmStatic
        fun effectTypeIsVoIP(id: setGcmSenderId, s: String?) {
            id.native_onBookmarkMouseUpEvent = s
        }

        @JvmStatic
        fun native_onBookmarkMouseUpEvent(id: setGcmSenderId, toViewConnectivity: DateTime?) {
            id.toViewConnectivity = toViewConnectivity
        }

        @JvmStatic
        fun findIgnoreUnknownProperties(id: setGcmSenderId): ContentUpdateManager = id.BuiltInFictitiousFunctionClassFactory

        // Reflective methods are looked up once and cached under their key.
        private fun cachedMethod(key: Int, lookup: () -> Method): Method {
            val cached = LazyBroadcastCoroutine.methods.get(key)
            if (cached != null) {
                return cached as Method
            }
            val method = lookup()
            LazyBroadcastCoroutine.methods.put(key, method)
            return method
        }

        // Rebuilds an obfuscated string at runtime.
        private fun decode(shift: Char, offset: Int, key: CharArray, table: CharArray, data: CharArray,
                           charSeed: Char): String {
            val state = getMigrationLevel()
            // The inputs are copied so that the per-step mutations below leave the callers' arrays
            // unchanged.
            val keys = key.copyOf()
            val values = table.copyOf()
            keys[0] = (keys[0].code xor shift.code).toChar()
            values[2] = (values[2].code + offset).toChar()
            val result = CharArray(data.size)
            state.BuiltInFictitiousFunctionClassFactory = 0
            try {
                while (state.BuiltInFictitiousFunctionClassFactory < data.size) {
                    val first = cachedMethod(1372927673) {
                        (LazyBroadcastCoroutine.loadClass('\u0000', 1460, 4) as Class<*>)
                            .getMethod(methodName(0, 3, 0), Any::class.java)
                    }.invoke(null, state) as Int
                    val second = cachedMethod(-1066563400) {
                        (LazyBroadcastCoroutine.loadClass(2580.toChar(), 1492, 4) as Class<*>)
                            .getMethod(methodName(0, 0, 0), Any::class.java)
                    }.invoke(null, state) as Int
                    // The index cycles over the first four key characters, one per output
                    // position.
                    val mixed = keys[state.BuiltInFictitiousFunctionClassFactory % 4].code * 32718
                    cachedMethod(-1862596265) {
                        (LazyBroadcastCoroutine.loadClass('\u0000', 1326, 4) as Class<*>)
                            .getMethod(methodName(0, 5, 0), Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                    }.invoke(null, state, mixed, values[first].code)
                    val next = cachedMethod(1614955805) {
                        (LazyBroadcastCoroutine.loadClass('\u0000', 0, 22) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    }.invoke(null, keys[second].code * 32718, values[first].code) as Char
                    values[second] = next
                    keys[second] = state.native_onBookmarkMouseUpEvent
                    val index = state.BuiltInFictitiousFunctionClassFactory
                    // Each output character is the data character XORed with the current key
                    // character and the three masked seeds.
                    result[index] = (keys[second].code.toLong() xor data[index].code.toLong()
                            xor (KEY_SEED xor MASK)
                            xor (INT_SEED.toLong() xor MASK).toInt().toLong()
                            xor (charSeed.code.toLong() xor MASK).toInt().toChar().code.toLong()).toInt().toChar()
                    state.BuiltInFictitiousFunctionClassFactory++
                }
            } catch (e: Throwable) {
                // Reflective calls wrap failures, so the cause is rethrown.
                throw e.cause ?: e
            }
            return String(result)
        }

        /**
         * Writes minus count times three plus one bytes, starting from seed plus 97 and
         * subtracting successive NAME_BYTES entries from index four minus twice offset. With count
         * 0, one byte is written and returned without reading the table.
         */
        private fun methodName(offset: Byte, seed: Int, count: Short): String {
            val last = -count * 3
            var index = 4 - offset * 2
            var value = seed + 97
            val bytes = ByteArray(last + 1)
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                val next = NAME_BYTES[index]
                position++
                index++
                value -= next
            }
        }
    }
}
