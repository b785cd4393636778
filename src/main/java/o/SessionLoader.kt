/*
 * Loads an event's session, navigation document and event data from its node, then applies them to
 * the event and to shared stores before handing the event on. SessionLoader.run attaches the node
 * info and asks the sync manager's node connector to connect; if the connector's lambda has
 * already fired by the time connect returns, it stops there. Otherwise it starts three fetches on
 * the given scope and waits for all of them. It then applies a successful session response,
 * followed by a successful navs response, to the event and the manager's stores. Errors reach the
 * callback at most once, guarded by the manager's loading flag. The companion builds lookup keys
 * from a char table, using methods found by reflection and cached in ReflectionCache.
 */
package o

import android.content.Context
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.lang.reflect.Method
import java.util.UUID

/**
 * Binds one event to the loading steps. callback gets an error and HTTP code, or two nulls when
 * the connector's lambda runs, and onLoaded is called only after the navs response has been
 * applied.
 */
class SessionLoader(
    private val event: PrireRoEvent,
    private val nodeInfo: NodeInfo,
    private val eventSyncManager: EventSyncManager,
    private val callback: (Throwable?, Int?) -> Unit,
    private val forceRefresh: Boolean,
    private val onLoaded: (PrireRoEvent) -> Unit
) {

    /**
     * Sets the node info, fetches session, navs and event data concurrently,
     * stores the results and finally hands the event to [onLoaded].
     */
    suspend fun run(scope: CoroutineScope) {
        // Done before connect and before nodeUrl, eid and pid are read below.
        event.setNodeInfo(nodeInfo)

        // cleared through the connector's callback, which stops the loading
        var noLock = true
        eventSyncManager.nodeConnector().connect(event) {
            noLock = false
            callback(null, null)
        }
        // Only a lambda that runs before connect returns stops the load; if it runs later, the
        // fetches have already gone ahead.
        if (!noLock) return

        val nodeURL = event.nodeUrl
        val eid = event.eid
        val pid = event.pid

        // One map is shared by the session and navs fetches, so values may be non-strings, such as
        // the jailbroken result.
        val headers = mutableMapOf<String, Any?>()
        NavStore.getInstance()
        headers["User-Agent"] = NavStore.userAgent()
        headers["jailbroken"] = NavStore.isJailbroken()

        DeviceStatus.updateDeviceStatusDocument()

        /**
         * the three requests run concurrently and are awaited in order
         */
        val sessionDeferred = scope.async { eventSyncManager.fetchSession(nodeURL, eid, headers) }
        val navsDeferred = scope.async { eventSyncManager.fetchNavs(nodeURL, eid, headers) }
        val eventDeferred = scope.async {
            eventSyncManager.fetchEvent(
                eid,
                pid,
                forceRefresh,
                nodeURL,
                event
            )
        }
        // Each await rethrows an exception from its fetch, so a failing session fetch ends run
        // before the other results are used; all three were started first, so they overlap.
        val sessionResult = sessionDeferred.await()
        val navsFetchResult = navsDeferred.await()
        // The event fetch result is discarded; waiting only ensures fetchEvent has finished with
        // the event before the session and navs data are applied.
        eventDeferred.await()

        /**
         * If the Session fetch was successful, then set the session data and the user
         */
        if (sessionResult is NetworkResult.Success) {
            val responseBody = sessionResult.data as Map<String, Any?>
            val eventMap = responseBody["event"] as? Map<String, Any?>
            val session =
                ObjectMapperFactory.getMapper().convertValue(eventMap, Session::class.java)
            event.setSessionData(session)
            // A missing or non-map "user" becomes an empty map, so canUseSessionCheckIn later
            // returns false.
            val user = (responseBody["user"] as? Map<String, Any?>).orEmpty().toMutableMap()
            @Suppress("UNCHECKED_CAST")
            event.user = user as MutableMap<String, Any>
            EventSyncManager.storeCredentials(event, user)
        }
        if (sessionResult is NetworkResult.Error) {
            // getAndSet returns the old value, so only the first error that finds the flag false
            // is reported, and nothing here resets it; a session error and a navs error together
            // give one callback.
            if (!eventSyncManager.loadingFlag().getAndSet(true)) {
                callback(sessionResult.exception, sessionResult.httpCode)
            }
        }
        // This branch does not depend on the session result, so navs can be applied after a failed
        // session fetch.
        if (navsFetchResult is NetworkResult.Success) {
            val document = navsFetchResult.data as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            event.setBootstrapData(document as Map<String, Any>)
            // The endpoint is copied only after setBootstrapData, and every successful load gets a
            // new random UUID.
            eventSyncManager.sessionState().apply {
                this.analyticsEndpoint = event.analyticsEndpoint
                uuid = UUID.randomUUID().toString()
            }
            // The navs document must hold a "navs" map; if it is missing, this non-null cast
            // throws.
            @Suppress("UNCHECKED_CAST")
            val navs = document["navs"] as MutableMap<String, Any?>
            // event.allNavs holds this same map object, so the nav merge further down also changes
            // what the event sees.
            with(eventSyncManager.loadNavs()) {
                loadDynamic(event.dynamicExtensions, event.config)
                @Suppress("UNCHECKED_CAST")
                event.allNavs = navs as Map<String, Any>
                NavStore.getInstance().storeNavs(navs)
            }
            // The event is cached once its bootstrap data and navs are set, before the check-in,
            // theme and merge steps.
            eventSyncManager.eventCache().store(event)

            // The user's "session_check_in" value must be the Boolean true; a string "true" does
            // not enable it.
            if (canUseSessionCheckIn(event.user)) {
                // decryptString writes its result into the one-element array, and the string is
                // interned before it is used as a map key.
                val settingsKey = arrayOfNulls<Any>(1)
                decryptString(127, null, byteArrayOf(), null, settingsKey)
                val settings = document[(settingsKey[0] as String).intern()] as? Map<String, Any?>
                val checkIn = settings?.get("session_check_in") as? Map<String, Any?>
                if (checkIn != null) {
                    // the manager's check-in repository, resolved through its dispatch table
                    val checkInRepo = EventSyncManager.dispatch(
                        arrayOf<Any?>(eventSyncManager),
                        -652788727,
                        652788728,
                        System.identityHashCode(eventSyncManager)
                    ) as SessionCheckInRepository
                    // The repository is started with the check-in settings before participants are
                    // synced.
                    checkInRepo.start(checkIn)
                    checkInRepo.syncParticipants()
                }
            }

            // The same key is built again, but here the cast is non-null, so a missing section
            // throws instead of being skipped.
            val settingsKey = arrayOfNulls<Any>(1)
            decryptString(127, null, byteArrayOf(), null, settingsKey)
            EventSyncManager.applyTheme(document[(settingsKey[0] as String).intern()] as Map<String, Any>)
            val navUpdate = eventSyncManager.findSession(event, event.eventConfig)
            if (navUpdate != null) {
                val navId = (navUpdate[""] ?: navUpdate["nav_id"]) as? String
                if (navId != null) {
                    // The stored nav entry is copied, and entries from the update replace it key
                    // by key; for example, {title: A, order: 1} merged with {nav_id: x, order: 2}
                    // gives {title: A, order: 2, nav_id: x}.
                    val merged = (navs[navId] as Map<String, Any?>?)?.toMutableMap() ?: LinkedHashMap()
                    merged.putAll(navUpdate)
                    val navKey = arrayOfNulls<Any>(1)
                    decryptString(127, null, byteArrayOf(), null, navKey)
                    navs[(navKey[0] as String).intern()] = merged
                }
            }

            // Any exception from loadSession is swallowed and treated like null, so extra navs are
            // optional.
            val extraNavs = runCatching { eventSyncManager.loadSession(event) }.getOrNull()
            if (extraNavs != null) {
                // The stored navs are copied into a mutable map, the extra navs are added under a
                // built key, and the store gets a read-only copy back.
                val navStore = NavStore.getInstance()
                // the stored navs, read through the store's dispatch table
                val storedNavs = (NavStore.dispatch(
                    arrayOf<Any?>(NavStore.getInstance()),
                    -290551818,
                    290551823,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
                ) as Map<String, Any?>).toMutableMap()
                val extraKey = arrayOfNulls<Any>(1)
                decryptString(127, null, byteArrayOf(), null, extraKey)
                storedNavs[(extraKey[0] as String).intern()] = extraNavs
                navStore.storeNavs(storedNavs.toMap())
            }

            // Translations are applied only after the bootstrap data and all nav changes are in
            // place.
            EventSyncManager.applyI18n(event)
            EventSyncManager.dispatch(
                arrayOf<Any?>(event),
                -204126872,
                204126875,
                System.currentTimeMillis().toInt()
            )
            // The refresh, the sync trigger and the storage preparation run before onLoaded, so
            // the listener gets an event with every step applied.
            EventRefresher.getInstance().refresh()
            (EventSyncManager.dispatch(
                arrayOf<Any?>(eventSyncManager),
                1597786247,
                -1597786247,
                System.identityHashCode(eventSyncManager)
            ) as SyncTrigger).trigger()
            eventSyncManager.appStorage().prepare(event.appEIDPID)

            onLoaded(event)
        }
        // Reported only if no earlier error, such as a session error above, has already set the
        // flag.
        if (navsFetchResult is NetworkResult.Error) {
            if (!eventSyncManager.loadingFlag().getAndSet(true)) {
                callback(navsFetchResult.exception, navsFetchResult.httpCode)
            }
        }
    }

    companion object {
        /** Session check-in is for the people whose profile allows it. */
        private fun canUseSessionCheckIn(user: Map<String, Any>): Boolean = user["session_check_in"] == true

        /**
         * useByteInput is true and nothing changes it, so decryptString takes its byte branch,
         * which matches callers that pass only a byte array.
         */
        private val stringData: ByteArray? = byteArrayOf()
        private var keySeed: Int = -1775210946
        private var useCharInput: Boolean = true
        private var useByteInput: Boolean = true
        private var chars: CharArray? = charArrayOf()

        /**
         * Decodes a string from the char table using one of the given inputs;
         * the result is written to `out[0]`.
         */
        private fun decryptString(
            key: Int,
            charInput: CharArray?,
            byteInput: ByteArray?,
            intInput: IntArray?,
            out: Array<Any?>
        ) {
            val cursor = DecodeCursor()
            val source = chars
            var table = source
            if (source != null) {
                // Each table char is passed as an int to a static method found by reflection; the
                // Method is cached under a fixed key, so the lookup happens once.
                val mapped = CharArray(source.size)
                for (index in source.indices) {
                    mapped[index] = try {
                        var method = ReflectionCache.methods[-620838162]
                        if (method == null) {
                            val name = arrayOfNulls<Any>(1)
                            decodeLiteral(-1, 0, 0, name)
                            method = (ReflectionCache.loadClass(53877.toChar(), 1052, 4) as Class<*>)
                                .getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-620838162] = method
                        }
                        (method as Method).invoke(null, source[index].code) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps the reflection wrapper, so the called
                        // method's own exception propagates.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            // The seed is derived from keySeed the same way, through a second cached method, and
            // is subtracted from each char.
            val seed = try {
                var method = ReflectionCache.methods[-2080954654]
                if (method == null) {
                    val name = arrayOfNulls<Any>(1)
                    decodeLiteral(-1, 1, 0, name)
                    method = (ReflectionCache.loadClass(54020.toChar(), 1334, 4) as Class<*>)
                        .getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[-2080954654] = method
                }
                (method as Method).invoke(null, keySeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Input is read back to front: with three bytes, result[0] uses byteInput[2], plus
            // key, as a table index, then subtracts the seed.
            if (useByteInput) {
                cursor.length = byteInput!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] =
                        (table!![byteInput[cursor.length - 1 - cursor.index] + key].code - seed).toChar()
                    // the cursor is advanced by the looked-up method
                    try {
                        var method = ReflectionCache.methods[-1331681917]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(0.toChar(), 125, 24) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-1331681917] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            if (useCharInput) {
                // Here the key is subtracted from each input char before it is used as a table
                // index.
                cursor.length = charInput!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] =
                        (table!![(charInput[cursor.length - 1 - cursor.index] - key).code].code - seed).toChar()
                    // the cursor is advanced by the looked-up method
                    try {
                        var method = ReflectionCache.methods[-1331681917]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(0.toChar(), 125, 24) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-1331681917] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            // In this branch the key is subtracted from the int input, unlike the byte branch,
            // which adds it.
            cursor.length = intInput!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] =
                    (table!![intInput[cursor.length - 1 - cursor.index] - key].code - seed).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        /**
         * Builds a short literal from [stringData]; the result is written to `out[0]`.
         */
        private fun decodeLiteral(offset: Short, base: Int, count: Short, out: Array<Any?>) {
            // Each byte is the previous value plus the next stringData byte, starting after offset
            // + 4, and the loop stops once index equals last.
            var value = 66 - base
            val source = stringData
            val doubled = count * 2
            var position = offset + 4
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            if (source == null) {
                value += last
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                index++
                value += source!![position]
            }
        }
    }
}
