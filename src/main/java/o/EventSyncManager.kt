/*
 * Joins events and reloads their data. The join calls turn a short code into a node through
 * NetworkService, post a join payload and hand the returned event to callbacks on the injected
 * dispatcher. requestSync runs a SessionLoader again for the stored active event while the shared
 * syncing LiveData is true. loadSession, findSession and the fetch helpers read session,
 * navigation and text data from the event's node. Several members are reached only through the
 * companion's dispatch, which maps a key pair to a handler and gets its arguments packed in an
 * array whose slot order each caller must keep. One shared flag gates error callbacks, so once a
 * failure has been reported, later ones are dropped.
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.contentupdates.ContentChangeService
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import common.CipherState
import common.ErrorReporter as ErrorLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Every dependency comes in through the private constructor, so outside code builds one with the
 * no-argument constructor below. The dispatcher passed here is where success callbacks and the
 * join block run.
 */
class EventSyncManager private constructor(
    val networkService: NetworkService,
    val configSource: ConfigSource,
    val channelFlow: SimpleChannelFlow,
    localBroadcaster: LocalBroadcaster,
    private val legalManager: LegalRequirementsManager,
    val settingsStore: SettingsState,
    val scopeProvider: ScopeProvider,
    eventIdProvider: EventIdProvider,
    private val themeProvider: ThemeProvider,
    val colorSource: ColorSource,
    val snippetLimit: MaxSnippetLength,
    private val sessionCheckInRepository: SessionCheckInRepository,
    private var contentService: ContentChangeService,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * joinByCode, joinEvent and loadingFlag share this flag. getAndSet(true) lets only the first
     * error reach its onError, and nothing in this class sets it back to false, so one manager
     * reports at most one failure over its life.
     */
    val flag = AtomicBoolean(false)
    private var broadcaster = localBroadcaster
    /**
     * Kept as a private var copy of the constructor argument so the companion's runSync can call
     * refresh on it before each join.
     */
    private var eventIdProvider = eventIdProvider

    /**
     * Takes every collaborator from Injection and runs callbacks and joins on Dispatchers.IO.
     */
    constructor() : this(
        networkService = Injection.getNetworkService(),
        configSource = Injection.getConfigSource(),
        channelFlow = Injection.channelFlow,
        localBroadcaster = Injection.localBroadcaster(),
        legalManager = Injection.getLegalRequirementsManager(),
        settingsStore = Injection.settingsState,
        scopeProvider = Injection.scopeProvider,
        eventIdProvider = Injection.getEventIdProvider(),
        themeProvider = Injection.getThemeProvider(),
        colorSource = Injection.getColorSource(),
        snippetLimit = Injection.maxSnippetLength,
        sessionCheckInRepository = Injection.sessionCheckInRepository,
        contentService = Injection.contentChangeService,
        dispatcher = Dispatchers.IO
    )

    /** Whether an event's data is being downloaded, by any manager: the side menu's sync row shows it. */
    fun isSyncing(): LiveData<Boolean> = syncing

    /**
     * Written only from the success callback in requestSync, which may run off the main thread.
     */
    private var lastSync: DateTime? = null

    /** When the open event's data was last synced again, null before the first such sync. */
    fun lastSyncTime(): DateTime? = lastSync

    /**
     * Downloads the open event's data again, as SyncViewModel first loaded it, unless a download runs already; with
     * [forceRefresh] its texts are read again too.
     */
    fun requestSync(forceRefresh: Boolean) {
        // The repository is read on each call, so the event reloaded is the one stored as active
        // at this moment.
        val repository = Injection.eventRepository()
        // The check here and the set below use LiveData.value, which must run on the main thread.
        // Together they keep a second request out while one is pending. Example: a call while
        // syncing is true returns at once and changes nothing.
        if (!repository.hasActiveEvent() || syncing.value == true) return
        val event = repository.activeEvent
        syncing.value = true
        // The reload runs in appScope rather than a screen's scope, so it goes on after the caller
        // goes away.
        Injection.appScope.launch {
            try {
                // The loader gets this manager, a reporter that only logs non-null errors, the
                // forceRefresh choice and a callback that stamps lastSync and saves the loaded
                // event; run receives the launched coroutine's scope.
                SessionLoader(event, NodeInfo(event.nodeUrl, event.eid, event.manifest), this@EventSyncManager,
                    { error, _ -> if (error != null) ErrorLogger.logError(error) }, forceRefresh) { loaded ->
                    lastSync = DateTime.now()
                    // The save is launched as a child of the same coroutine, so it may still be
                    // running when the finally below has already posted false.
                    launch { repository.saveActiveEvent(loaded) }
                }.run(this)
            } finally {
                // postValue is used because this block may run on a background thread; being in
                // finally, it clears the flag even when the loader throws.
                syncing.postValue(false)
            }
        }
    }

    /**
     * Reads the themeProvider field through dispatch with this manager as the only argument. The
     * cast holds only if the key pair routes to themeProviderOf; any other branch's result makes
     * it throw ClassCastException.
     */
    fun themeProvider(): ThemeProvider {
        return dispatch(
            arrayOf<Any?>(this), 1597786247, -1597786247, System.identityHashCode(this)
        ) as ThemeProvider
    }

    /**
     * Same pattern as themeProvider: the cast to SessionCheckInRepository holds only if the key
     * pair routes to sessionRepositoryOf.
     */
    fun sessionCheckInRepository(): SessionCheckInRepository {
        return dispatch(
            arrayOf<Any?>(this), -652788727, 652788728, System.identityHashCode(this)
        ) as SessionCheckInRepository
    }

    /**
     * When hasBlocker is true and both region and branch are non-null, those two replace shortCode
     * and language as the pax pair sent by joinByCode.
     */
    suspend fun syncEvent(
        code: String,
        shortCode: String?,
        language: String?,
        region: String? = null,
        branch: String? = null,
        hasBlocker: Boolean = false,
        isPrefilled: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) {
        // The continuation is packed as the last argument, and runSync starts the join block with
        // it. What that returns, the block's Unit or the suspended marker, comes back as this
        // lambda's result, so the caller suspends exactly when the block does.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            dispatch(
                arrayOf<Any?>(
                    this, code, shortCode, language, region, branch, hasBlocker, isPrefilled,
                    onError, onSuccess, continuation
                ),
                1817837796, -1817837794, System.identityHashCode(this)
            )
        }
    }

    /**
     * Joins an event by its typed code. It turns the code into a node, posts the join payload to
     * an event URL on that node and passes the returned event to onSuccess. Each failure path
     * reports through onError only if no earlier failure has set flag.
     */
    suspend fun joinByCode(
        code: String,
        paxField: String?,
        paxValue: String?,
        isPrefilled: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        val sanitizedCode = CodeSanitizer.sanitize(code)
        // Upper-casing with Locale.ENGLISH keeps the encoded code the same on every device, since
        // some locales, Turkish among them, upper-case i differently.
        val encodedCode = CodeEncoder.encode(sanitizedCode.uppercase(Locale.ENGLISH))

        val nodeInfoResult = networkService.fetch(encodedCode)
        if (nodeInfoResult is NetworkResult.Success) {
            val nodeInfo = nodeInfoResult.data
            // The payload carries the raw code, not the sanitized one. It always sends
            // agreed_blockers as true, next to the accepted app and event legal requirement ids
            // from the constructor's legalManager.
            val payload = mutableMapOf<String, Any?>(
                "code" to code,
                "app_manifest" to PrireRoApplication.dispatch(
                    arrayOf<Any?>(PrireRoApplication.instance),
                    -545418199,
                    545418200,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.resources
                        .getString(R.string.pspdf__page_overlay).substring(2, 4)
                        .codePointAt(0) + 53283736
                ) as Map<*, *>?,
                "language" to LanguageProvider.getLanguage(),
                "agreed_blockers" to true,
                "app_legal_requirements_ids" to
                        legalManager.getAppLegalRequirementsAcceptedIds(),
                "event_legal_requirements_ids" to
                        legalManager.getEventLegalRequirementsAcceptedIds()
            )
            // The two pax entries go in together or not at all; if either is null, both are left
            // out.
            if (paxField != null && paxValue != null) {
                payload["pax_field"] = paxField
                payload["pax_value"] = paxValue
            }
            val nodeUrl = nodeInfo.nodeUrl
            val eventId = nodeInfo.eventId
            // The event URL is built by a class that is resolved at runtime
            val url = try {
                // The resolved Method is cached in ReflectionCache.methods under a fixed key, so
                // the class lookup below runs only on the first call.
                var method = ReflectionCache.methods.get(1852862619)
                if (method == null) {
                    val c = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1452).toChar()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    method = (ReflectionCache.loadClass(
                        c,
                        1883 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                        31 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                    ) as Class<*>).getMethod("findIgnoreUnknownProperties", String::class.java, String::class.java)
                    ReflectionCache.methods.put(1852862619, method)
                }
                (method as Method).invoke(null, nodeUrl, eventId) as String
            } catch (e: Throwable) {
                // Method.invoke wraps whatever the target throws in an InvocationTargetException,
                // and rethrowing its cause hands callers the real exception. This failure leaves
                // joinByCode as a thrown exception and does not go through onError or flag.
                throw e.cause ?: e
            }
            // The jailbroken value from NavStore travels in the third argument map, kept apart
            // from the payload.
            val eventResult = networkService.send(
                url,
                payload,
                mapOf("jailbroken" to NavStore.isJailbroken())
            )
            if (eventResult is NetworkResult.Success) {
                val event = eventResult.data
                // Clears the accepted event legal requirement ids through Injection's manager
                // rather than the constructor's legalManager. This happens only after a successful
                // join, so a failed join keeps them for the next attempt.
                Injection.getLegalRequirementsManager().clearEventLegalRequirementsAcceptedIds()
                // actCode records the code as typed, before sanitizing.
                event.actCode = code
                // onSuccess runs on the injected dispatcher, which is Dispatchers.IO for the
                // no-argument constructor, so callers that touch views must switch threads
                // themselves.
                withContext(dispatcher) {
                    onSuccess(event)
                }
            } else if (eventResult is NetworkResult.Error) {
                if (!flag.getAndSet(true)) {
                    onError(eventResult.exception, eventResult.httpCode)
                }
            }
        } else if (nodeInfoResult is NetworkResult.Error) {
            if (!flag.getAndSet(true)) {
                onError(nodeInfoResult.exception, nodeInfoResult.httpCode)
            }
        }
    }

    /**
     * Checks that the event's short code still resolves to a node and, if it does, hands back the
     * same event object unchanged. The fetched node data is not used.
     */
    suspend fun joinEvent(
        event: PrireRoEvent,
        isPrefilled: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        val shortCode = event.shortCode
        val encodedCode = CodeEncoder.encode(shortCode.uppercase(Locale.ENGLISH))

        val nodeInfoResult = networkService.fetch(encodedCode)
        if (nodeInfoResult is NetworkResult.Success) {
            withContext(dispatcher) {
                onSuccess(event)
            }
        } else if (nodeInfoResult is NetworkResult.Error) {
            if (!flag.getAndSet(true)) {
                onError(nodeInfoResult.exception, nodeInfoResult.httpCode)
            }
        }
    }

    /**
     * Reads the event's session map from ContentChangeService at a path that a runtime-resolved
     * class builds from the event. The body is cast without checking its entries.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadSession(event: PrireRoEvent): Map<String, Any>? {
        val service = contentService
        // The request path is built by a class that is resolved at runtime
        val path = try {
            var method = ReflectionCache.methods.get(-478702259)
            if (method == null) {
                val c = (1452 - KeyEvent.keyCodeFromString("")).toChar()
                val base = Color.blue(0) + 1883
                val maxVolume = AudioTrack.getMaxVolume()
                method = (ReflectionCache.loadClass(
                    c,
                    base,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 31
                ) as Class<*>).getMethod("findIgnoreUnknownProperties", PrireRoEvent::class.java)
                ReflectionCache.methods.put(-478702259, method)
            }
            (method as Method).invoke(null, event) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // takeIf turns a response that fails isSuccessful into null, so body() is read only from
        // successful responses and any failure returns null.
        val response = service.getNavSpotman(path).takeIf { it.isSuccessful }
        return response?.body() as Map<String, Any>?
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun findSession(
        event: PrireRoEvent,
        args: Map<String, Any>
    ): Map<String, Any>? {
        try {
            val home = args["home"] as? Map<*, *> ?: return null
            // convertValue maps the raw home map onto NavDoc through Jackson, so a shape that does
            // not fit throws and lands in the catch below.
            val navDoc = ObjectMapperFactory.getMapper().convertValue(home, NavDoc::class.java)
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val jsPath = navDoc.dataSource.jsPath
            // The data source URL is built by a class that is resolved at runtime
            val url = try {
                // The URL is built before the local script is tried, so a failure here returns
                // null even when the script could have answered.
                var method = ReflectionCache.methods.get(593682306)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        (1451 - Process.getGidForName("")).toChar(),
                        TextUtils.getTrimmedLength("") + 1883,
                        31 - TextUtils.indexOf("", '0', 0, 0)
                    ) as Class<*>).getMethod(
                        "native_onBookmarkMouseUpEvent",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    ReflectionCache.methods.put(593682306, method)
                }
                (method as Method).invoke(null, nodeUrl, eid, jsPath) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val executor = Injection.localAppScriptsExecutor
            // The script is given only the data source's jsPath; its result wins over the network
            // whenever it holds a response map.
            val scriptMap = executor.executeAppScriptFlowLocally(AppScriptInfo(navDoc.dataSource.jsPath))
            if (scriptMap != null) {
                val response = scriptMap["response"] as? MutableMap<String, Any>
                if (response != null) {
                    // Returns a copy, so later changes by the caller do not reach the script's own
                    // map.
                    return response.toMutableMap()
                }
            }

            // A data source without params sends an empty map rather than null.
            val params = navDoc.dataSource.params ?: emptyMap()
            val headers = event.getServerAuthHeaders()
            val result = networkService.fetchSessionMap(url, params, headers)
            if (result !is NetworkResult.Success) {
                return null
            }
            // A result with no response key gives null.
            return result.data["response"] as MutableMap<String, Any>?
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            return null
        }
    }

    fun nodeConnector(): NodeConnector = NodeConnector

    /** The loading stops at its first failure: the flag is set once one has been reported. */
    fun loadingFlag(): AtomicBoolean = flag

    /**
     * getInstance is called on each access, so this returns whatever SessionManager instance
     * exists at that moment.
     */
    fun sessionState(): SessionManager = SessionManager.getInstance()

    fun loadNavs(): NavLoader = NavLoader

    fun eventCache(): EventCache = EventCache

    fun appStorage(): AppStorage = AppStorage

    /**
     * fetchSession and fetchNavs both build the node's per-event api path from nodeUrl and eid and
     * send the headers the caller gives.
     */
    suspend fun fetchSession(nodeUrl: String, eid: String, headers: Map<String, Any?>) =
        networkService.get("$nodeUrl/api/v1/eid/$eid/session", headers)

    suspend fun fetchNavs(nodeUrl: String, eid: String, headers: Map<String, Any?>) =
        networkService.get("$nodeUrl/api/v1/eid/$eid/bootstrap", headers)

    /** The event's texts, read again unless the event has them and no refresh is asked for. */
    suspend fun fetchEvent(eid: String, pid: String, forceRefresh: Boolean, nodeUrl: String, event: PrireRoEvent) {
        // With forceRefresh false, an event that already has texts keeps them. A failed request
        // also leaves i18n as it was.
        if (!forceRefresh && event.i18n.isNotEmpty()) return
        val result = networkService.get("$nodeUrl/api/v1/eid/$eid/i18n", event.getServerAuthHeaders())
        if (result is NetworkResult.Success) event.i18n = result.data
    }

    @Suppress("TooGenericExceptionCaught")
    companion object {
        /**
         * Masked with fixed constants in decodeString to give the base and count values passed to
         * decodeBytes.
         */
        private val keyBase: Int = 215

        /**
         * Filled by initShortTable from the companion's init. decodeString turns each entry into
         * one word of its key.
         */
        private lateinit var shortTable: IntArray

        /** Set while SyncViewModel loads an event's data. */
        internal val syncing = MutableLiveData(false)

        /**
         * Source bytes for decodeBytes, read one at a time from offset * 2 + 4 onward.
         */
        private val stringData: ByteArray = byteArrayOf()

        init {
            initShortTable()
        }

        @JvmStatic
        internal fun initShortTable() {
            shortTable = intArrayOf()
        }

        // Picks the target member from the mixed key and offset; the hash does not change the choice
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, hash: Int): Any? {
            val notOffset = offset.inv()
            val notHash = hash.inv()
            val selector = key * 677 + offset * -675 + (key or hash or notOffset) * -676 +
                    ((notOffset or key).inv() or (notHash or key).inv()) * 676 +
                    ((key or offset or hash).inv() or
                            ((key.inv() or notOffset).inv() or (notOffset or notHash).inv())) * 676
            return when (selector) {
                1 -> sessionRepositoryOf(args)
                2 -> runSync(args)
                3 -> updateRenderValues(args)
                else -> themeProviderOf(args)
            }
        }

        private fun themeProviderOf(args: Array<Any?>): Any? {
            val manager = args[0] as EventSyncManager
            return manager.themeProvider
        }

        private fun sessionRepositoryOf(args: Array<Any?>): Any? {
            val manager = args[0] as EventSyncManager
            return manager.sessionCheckInRepository
        }

        @Suppress("UNCHECKED_CAST")
        private fun runSync(args: Array<Any?>): Any? {
            // The slot order must match the array built in syncEvent, from the manager at 0 to the
            // continuation at 10; a caller that reorders it fails these casts.
            val manager = args[0] as EventSyncManager
            val code = args[1] as String
            val shortCode = args[2] as String?
            val language = args[3] as String?
            val region = args[4] as String?
            val branch = args[5] as String?
            val hasBlocker = args[6] as Boolean
            val isPrefilled = args[7] as Boolean
            val onError = args[8] as (Throwable, Int?) -> Unit
            val onSuccess = args[9] as (PrireRoEvent) -> Unit
            val continuation = args[10] as Continuation<Unit>
            // The id provider is refreshed synchronously, before the join coroutine starts.
            manager.eventIdProvider.refresh()
            val block: suspend () -> Unit = {
                withContext(manager.dispatcher) {
                    // Example: hasBlocker true with branch null takes the second call, so
                    // shortCode and language become the pax pair, and joinByCode sends them only
                    // if both are non-null.
                    if (hasBlocker && region != null && branch != null) {
                        manager.joinByCode(code, region, branch, isPrefilled, onSuccess, onError)
                    } else {
                        manager.joinByCode(code, shortCode, language, isPrefilled, onSuccess, onError)
                    }
                }
            }
            // Starts the block in the caller's frame with no dispatcher hop. It returns the
            // suspended marker if the block suspends and the block's result if it finishes at
            // once.
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }

        private fun updateRenderValues(args: Array<Any?>): Any? {
            val event = args[0] as PrireRoEvent
            RenderValues.updateEvent(event)
            return null
        }

        @JvmStatic
        fun renderEvent(event: PrireRoEvent) {
            // Goes through dispatch with the event as the only argument; the hash slot gets the
            // current time cut to an Int.
            dispatch(arrayOf<Any?>(event), -204126872, 204126875, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun applyI18n(event: PrireRoEvent) {
            // Replaces the translation helper's texts with the event's i18n map.
            Injection.trHelper().setTranslations(event.i18n)
        }

        @JvmStatic
        fun applyTheme(theme: Map<String, Any>) {
            // The steps run in order. The event theme is set and the Themer cache is cleared
            // before contrast mode and the navigation bar colour are read from the new theme, so
            // colours from the previous theme are not reused. An Exception at any step is logged
            // and skips the rest, the broadcast included.
            try {
                val node = ObjectMapperFactory.getMapper().valueToTree<JsonNode>(theme)
                ThemeHelper.getInstance().eventTheme = EventTheme(node, false)
                Themer.clearCache()
                val contrastModeHelper = Injection.contrastModeHelper
                contrastModeHelper.load(node)
                Themer.cacheBackgroundColor(
                    ThemeHelper.getInstance().theme.default.path("navigation_bar")
                )
                // The broadcast's action name comes from decodeString; the length passed depends
                // on the sign of elapsedRealtimeNanos.
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val length = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 59
                val words = intArrayOf()
                val out = arrayOfNulls<Any>(1)
                decodeString(length, words, out)
                val action = (out[0] as String).intern()
                val intent = Intent(action)
                // LocalBroadcastManager keeps this broadcast inside the app's own process.
                LocalBroadcaster.getInstance(PrireRoApplication.instance as Context).sendBroadcast(intent)
            } catch (e: Exception) {
                ErrorLogger.logError(e, "Wasn't able to update the event theme")
            }
        }

        @JvmStatic
        suspend fun storeCredentials(event: PrireRoEvent, values: MutableMap<String, Any?>) {
            withContext(Dispatchers.IO) {
                values["auth_key"] = event.authKey
                values["private_key"] = event.privateKey
                values[""] = event.pid
                RenderValues.updateValues(values)
            }
        }

        // Decodes an encrypted string: 16 rounds per block with a key derived from the short table
        private fun decodeString(length: Int, words: IntArray, out: Array<Any?>) {
            // Each block reads two Ints from words as four 16-bit chars, runs 16 rounds on the two
            // halves and writes four chars back; out gets the first length chars.
            val state = CipherState()
            val buf = CharArray(4)
            val chars = CharArray(words.size * 2)

            // Each shortTable entry goes through a runtime-resolved int-to-int method whose name
            // comes from decodeBytes, and the Method is cached after the first lookup.
            val firstPass = IntArray(shortTable.size)
            for (k in firstPass.indices) {
                firstPass[k] = try {
                    var method = ReflectionCache.methods.get(-1936468304)
                    if (method == null) {
                        val c = (2580 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                        val base = TextUtils.getTrimmedLength("") + 1492
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val clazz = ReflectionCache.loadClass(
                            c,
                            base,
                            5 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, name)
                        method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-1936468304, method)
                    }
                    (method as Method).invoke(null, shortTable[k]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // The key is the second pass's results copied over the whole array. It must hold at
            // least 18 words, because the rounds use key[0] to key[15] and the final step uses
            // key[16] and key[17].
            val key = IntArray(firstPass.size)
            val secondPass = IntArray(shortTable.size)
            for (k in secondPass.indices) {
                secondPass[k] = try {
                    var method = ReflectionCache.methods.get(-1936468304)
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(
                            (KeyEvent.getDeadChar(0, 0) + 2580).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 1492,
                            AndroidCharacter.getMirror('0').code - 44
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, name)
                        method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-1936468304, method)
                    }
                    (method as Method).invoke(null, shortTable[k]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            System.arraycopy(secondPass, 0, key, 0, firstPass.size)

            state.index = 0
            // words is read in pairs at index and index + 1, and chars is written at index * 2 up
            // to index * 2 + 3. Both stay in range only if words has even length and index moves
            // on by two per block.
            while (state.index < words.size) {
                buf[0] = (words[state.index] shr 16).toChar()
                buf[1] = words[state.index].toChar()
                buf[2] = (words[state.index + 1] shr 16).toChar()
                buf[3] = words[state.index + 1].toChar()
                state.left = (buf[0].code shl 16) + buf[1].code
                state.right = (buf[2].code shl 16) + buf[3].code
                // The key is permuted before and again after each block, so consecutive blocks see
                // different orderings.
                CipherState.permuteKey(key)
                for (k in 0 until 16) {
                    // Each round xors left with key[k] and mixes it; the reflected call turns that
                    // into the new right half, and the old right becomes left.
                    state.left = state.left xor key[k]
                    val roundValue = CipherState.mix(state.left)
                    val next = try {
                        var method = ReflectionCache.methods.get(1440665385)
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val clazz = ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                1671 - Drawable.resolveOpacity(0, 0),
                                4 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>
                            // The round method's name is decoded from values derived from keyBase
                            // before the lookup, and the Method is then cached, so this decoding
                            // runs once.
                            val b = (keyBase and 0xd).toByte()
                            val b1 = (b - 5).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(b.toShort(), b1.toShort(), b1.toShort(), name)
                            method = clazz.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods.put(1440665385, method)
                        }
                        (method as Method).invoke(null, state, roundValue, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // One more swap undoes the exchange of the last round, then the halves are xored
                // with the final two key words.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor key[16]
                state.left = state.left xor key[17]
                buf[0] = (state.left ushr 16).toChar()
                buf[1] = state.left.toChar()
                buf[2] = (state.right ushr 16).toChar()
                buf[3] = state.right.toChar()
                CipherState.permuteKey(key)
                chars[state.index * 2] = buf[0]
                chars[state.index * 2 + 1] = buf[1]
                chars[state.index * 2 + 2] = buf[2]
                chars[state.index * 2 + 3] = buf[3]
                // Moves the state on to the next block
                try {
                    var method = ReflectionCache.methods.get(-596526658)
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(
                            TextUtils.getTrimmedLength("").toChar(),
                            1639 - (ViewConfiguration.getTouchSlop() shr 8),
                            4 - TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>
                        // As for the round method, the name of the step method is decoded from
                        // values derived from keyBase and cached after the first lookup.
                        val b = (keyBase and 0xb).toByte()
                        val b1 = (b - 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b.toShort(), b1.toShort(), b1.toShort(), name)
                        method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-596526658, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept. chars holds two per word, so a length above
            // words.size * 2 throws.
            out[0] = String(chars, 0, length)
        }

        // Decodes a short name from the string data, one byte per char
        private fun decodeBytes(base: Short, count: Short, offset: Short, out: Array<Any?>) {
            // count must be zero or negative: count 0 gives 1 byte and count -2 gives 7, while a
            // positive count makes a negative array size and throws.
            val length = 1 - count * 3
            // The running value is stored, then the next stringData byte is subtracted from it.
            // Example: count 0 stores base + 110 as the only byte and returns without reading
            // stringData.
            var value = base + 110
            var position = offset * 2 + 4
            val result = ByteArray(length)
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == length) {
                    // Masking with 0xff maps each byte to a char code from 0 to 255 instead of a
                    // negative value.
                    out[0] = String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                val b = stringData[position]
                position++
                value += -b
                index = next
            }
        }
    }
}
