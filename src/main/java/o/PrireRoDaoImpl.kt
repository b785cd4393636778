/*
 * Every query goes through read, which binds the arguments to a pooled RoomSQLiteQuery and maps
 * the cursor with a row builder such as account, event or response. One-shot reads wrap it in
 * suspendRead, and observed ones wrap it in flow or liveData together with the tables whose
 * changes re-run it. Every write goes through update, which compiles the SQL and binds values by
 * position; write calls it for one row, and insertParticipants calls it for many rows in one
 * transaction. Row builders find columns by name, and JSON columns pass through the shared
 * ObjectMapper in both directions.
 */
package o

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The DAO of PrireRoDB on the tables that PrireRoDB_Impl creates. Maps and lists are kept as JSON
 * text. Writes run in a transaction, so the invalidation tracker wakes the observing flows and
 * live data.
 */
class PrireRoDaoImpl(private val db: RoomDatabase) : PrireRoDao {

    /**
     * The one mapper behind both toJson and fromJson, for every JSON column.
     */
    private val json = ObjectMapper()

    /**
     * Emits the whole table at once, and again after each change to accounts.
     */
    override fun getAccounts(): Flow<List<DBAccount>> =
        flow(ACCOUNTS) { read("SELECT * FROM accounts") { it.list(::account) } }

    /**
     * Eleven columns and eleven values in the same order. The type is stored as its value string,
     * credentials as JSON, and a row that clashes on a unique key is replaced.
     */
    override suspend fun insertDBAccount(account: DBAccount) = write(
        "INSERT OR REPLACE INTO accounts (id, type, branding, endpoint, credentials, expired, identifier, " +
            "lastInvitationRefresh, maxRefreshDelay, metaData, token) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        account.id, account.type.value, account.branding, account.endpoint, toJson(account.credentials),
        account.expired, account.identifier, account.lastInvitationRefresh, account.maxRefreshDelay,
        account.metaData, account.token
    )

    /**
     * Only the id of the passed account is used.
     */
    override suspend fun deleteAccount(account: DBAccount) = write("DELETE FROM accounts WHERE id = ?", account.id)

    /**
     * Returns non-invitation events only, while getEvents returns every row, invitations included,
     * once.
     */
    override fun getEventsFlow(): Flow<List<PrireRoEvent>> =
        flow(EVENTS) { read("SELECT * FROM events WHERE isInvitation = 0") { it.list(::event) } }

    override suspend fun getEvents(): List<PrireRoEvent> =
        suspendRead { read("SELECT * FROM events") { it.list(::event) } }

    override fun getEventsInvitationFlow(): Flow<List<PrireRoEvent>> =
        flow(EVENTS) { read("SELECT * FROM events WHERE isInvitation = 1") { it.list(::event) } }

    /**
     * The first row that matches both ids, or null when none does.
     */
    override suspend fun getEvent(eid: String, pid: String): PrireRoEvent? =
        suspendRead { read("SELECT * FROM events WHERE eid = ? AND pid = ?", eid, pid) { it.first(::event) } }

    @Suppress("UNCHECKED_CAST") // holds null while no event has the id, as Room's own live data does
    override fun getEventLiveData(appEIDPID: String): LiveData<PrireRoEvent> =
        liveData(EVENTS) { read("SELECT * FROM events WHERE appEIDPID = ?", appEIDPID) { it.first(::event) } }
            as LiveData<PrireRoEvent>

    override suspend fun deleteEventByEIDPID(appEIDPID: String) =
        write("DELETE FROM events WHERE appEIDPID = ?", appEIDPID)

    override fun getEventsByEid(eid: String): LiveData<List<PrireRoEvent>> =
        liveData(EVENTS) { read("SELECT * FROM events WHERE eid = ?", eid) { it.list(::event) } }

    override fun getEventsByPid(pid: String): LiveData<List<PrireRoEvent>> =
        liveData(EVENTS) { read("SELECT * FROM events WHERE pid = ?", pid) { it.list(::event) } }

    /**
     * Null while no row has activeEvent set. When several do, LIMIT 1 without ORDER BY keeps
     * whichever row SQLite returns first.
     */
    override fun getLiveActiveEvent(): LiveData<PrireRoEvent?> =
        liveData(EVENTS) { read("SELECT * FROM events WHERE activeEvent = 1 LIMIT 1") { it.first(::event) } }

    override suspend fun getActiveEvent(): PrireRoEvent? =
        suspendRead { read("SELECT * FROM events WHERE activeEvent = 1 LIMIT 1") { it.first(::event) } }

    /**
     * count reads the single COUNT(*) cell, so an empty table gives 0.
     */
    override suspend fun getEventsCount(): Int = suspendRead { read("SELECT COUNT(*) FROM events") { it.count() } }

    override suspend fun getAccountsCount(): Int = suspendRead { read("SELECT COUNT(*) FROM accounts") { it.count() } }

    /**
     * EVENT_COLUMNS gives both the column list and one placeholder per column, 42 of each. The
     * values below are bound by position, so their order must match that list; maps and lists
     * among them go in as JSON.
     */
    override suspend fun insertDBEvent(event: PrireRoEvent) = with(event) {
        write(
            "INSERT OR REPLACE INTO events (" + EVENT_COLUMNS.joinToString() + ") VALUES (" +
                EVENT_COLUMNS.joinToString { "?" } + ")",
            eid, pid, appEIDPID, actCode, authKey, imgUrl, isActivating, isInvitation, isTestEvent,
            toJson(languages), mixPanelPID, activationUUID, privateKey, toJson(manifest), nodeUrl, parentEvent,
            categoryId, toJson(eventDescription), toJson(eventSettings), toJson(eventConfig), toJson(eventActions),
            toJson(i18n), analyticsEndpoint, toJson(theme), toJson(allNavs), toJson(menuItems), toJson(bottomBarItems),
            offlineBannerUrl, toJson(offlineAgenda), lastOfflineRefreshMillis, toJson(dynamicExtensions),
            toJson(config), toJson(user), timeZoneName, stage, activeEvent, isActivationStoryboardChecked,
            toJson(streamID3Enabled), anonymizedPid, lastParticipantsSync, whiteLabelDomain, toJson(metadata)
        )
    }

    /**
     * Keyed by appEIDPID alone, like deleteEventByEIDPID.
     */
    override suspend fun deleteEvent(event: PrireRoEvent) =
        write("DELETE FROM events WHERE appEIDPID = ?", event.appEIDPID)

    override fun getResponseFlow(endpoint: String, paramsHash: Int, appEIDPID: String): Flow<DBCachedResponse?> =
        flow(RESPONSES) { read(RESPONSE_QUERY, endpoint, paramsHash, appEIDPID) { it.first(::response) } }

    override suspend fun getResponse(endpoint: String, paramsHash: Int, appEIDPID: String): DBCachedResponse? =
        suspendRead { read(RESPONSE_QUERY, endpoint, paramsHash, appEIDPID) { it.first(::response) } }

    /**
     * Not suspend, so read runs at once on the calling thread, outside any coroutine.
     */
    override fun getResponseCount(endpoint: String): Int =
        read("SELECT COUNT(*) FROM responses WHERE endPoint = ?", endpoint) { it.count() }

    /**
     * responseJson may be null; update binds it as NULL.
     */
    override suspend fun insertDBCachedResponse(response: DBCachedResponse) = write(
        "INSERT OR REPLACE INTO responses (endPoint, appEIDPID, paramsHash, responseJson) VALUES (?, ?, ?, ?)",
        response.endPoint, response.appEIDPID, response.paramsHash, response.responseJson
    )

    /**
     * An id of 0 is bound as NULL instead. Any other id is written as given and replaces the row
     * it clashes with.
     */
    override suspend fun insertDBEventLock(lock: DBEventLock) = write(
        "INSERT OR REPLACE INTO event_locks (id, appEIDPID, areBiometricsEnabled, attempts, code) VALUES (?, ?, ?, ?, ?)",
        lock.id.takeIf { it != 0 }, lock.appEIDPID, lock.areBiometricsEnabled, lock.attempts, lock.code
    )

    /**
     * Re-queried whenever event_locks changes while the live data is active.
     */
    override fun getEventLocks(appEIDPID: String): LiveData<List<DBEventLock>> =
        liveData(arrayOf("event_locks")) {
            read("SELECT * FROM event_locks WHERE appEIDPID = ?", appEIDPID) { it.list(::eventLock) }
        }

    /**
     * The events column holds the pending list as JSON; the result is null when the event has no
     * row.
     */
    override suspend fun getAnalyticsEventsFor(appEIDPID: String): DBPendingAnalyticsEvents? = suspendRead {
        read("SELECT * FROM analytics_events WHERE appEidPid = ?", appEIDPID) {
            it.first { c -> DBPendingAnalyticsEvents(c.text("appEidPid"), fromJson(c.text("events"))) }
        }
    }

    override suspend fun insertDBPendingAnalyticsEvents(analyticsEvents: DBPendingAnalyticsEvents) = write(
        "INSERT OR REPLACE INTO analytics_events (appEidPid, events) VALUES (?, ?)",
        analyticsEvents.appEidPid, toJson(analyticsEvents.events)
    )

    override suspend fun deleteDBPendingAnalyticsEventsFor(appEIDPID: String) =
        write("DELETE FROM analytics_events WHERE appEidPid = ?", appEIDPID)

    /**
     * Only the pid column is read, so the flow gives the blocked pids of that event.
     */
    override fun getBlockedUsersFlow(appEidPid: String): Flow<List<String>> = flow(arrayOf("blocked_users")) {
        read("SELECT pid FROM blocked_users WHERE appEidPid = ?", appEidPid) { it.list { c -> c.text("pid") } }
    }

    override suspend fun insertBlockedUser(blockedUser: DBBlockedUser) = write(
        "INSERT OR REPLACE INTO blocked_users (appEidPid, pid) VALUES (?, ?)", blockedUser.appEidPid, blockedUser.pid
    )

    override suspend fun deleteBlockedUserFor(appEidPid: String, pid: String) =
        write("DELETE FROM blocked_users WHERE appEidPid = ? AND pid = ?", appEidPid, pid)

    /**
     * Shares CONTENT_UUIDS_QUERY with the flow version below, so both read the same row.
     */
    override suspend fun getContentUUIDsFor(appEIDPID: String): DBContentUuids? =
        suspendRead { read(CONTENT_UUIDS_QUERY, appEIDPID) { it.first(::contentUuids) } }

    override fun getContentUUIDsFlowFor(appEIDPID: String): Flow<DBContentUuids?> =
        flow(arrayOf("content_uuids")) { read(CONTENT_UUIDS_QUERY, appEIDPID) { it.first(::contentUuids) } }

    override suspend fun insertContentUUIDs(contentUUIDs: DBContentUuids) = write(
        "INSERT OR REPLACE INTO content_uuids (appEidPid, uuids) VALUES (?, ?)",
        contentUUIDs.appEidPid, toJson(contentUUIDs.uuids)
    )

    override suspend fun getParticipants(appEIDPID: String): List<EventParticipant> =
        suspendRead { read(PARTICIPANTS_QUERY, appEIDPID) { it.list(::participant) } }

    override fun getParticipantsFlowFor(appEIDPID: String): Flow<List<EventParticipant>> =
        flow(arrayOf("event_participants")) { read(PARTICIPANTS_QUERY, appEIDPID) { it.list(::participant) } }

    /**
     * All rows go in one transaction, so a row that throws leaves none of them written, and
     * observers see a single change. An empty list writes nothing.
     */
    override suspend fun insertParticipants(participants: List<EventParticipant>) {
        CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(Runnable {
            participants.forEach {
                update(
                    "INSERT OR REPLACE INTO event_participants (paxId, fpExtId, doc, status, appEidPid) VALUES (?, ?, ?, ?, ?)",
                    it.paxId, it.fpExtId, toJson(it.doc), it.status, it.appEidPid
                )
            }
        }) })
    }

    /**
     * Required columns use text and nullable ones textOrNull; type is mapped back from its stored
     * value.
     */
    private fun account(c: Cursor) = DBAccount(
        id = c.text("id"),
        type = DBAccount.Type.fromValue(c.text("type")),
        branding = c.textOrNull("branding"),
        endpoint = c.textOrNull("endpoint"),
        credentials = fromJson(c.text("credentials")),
        expired = c.flag("expired"),
        identifier = c.textOrNull("identifier"),
        lastInvitationRefresh = c.textOrNull("lastInvitationRefresh"),
        maxRefreshDelay = c.number("maxRefreshDelay"),
        metaData = c.textOrNull("metaData"),
        token = c.textOrNull("token"),
    )

    /**
     * Reads the columns that insertDBEvent writes: JSON ones through fromJson and 0/1 columns
     * through flag.
     */
    private fun event(c: Cursor) = PrireRoEvent(
        eid = c.text("eid"), pid = c.text("pid"), appEIDPID = c.text("appEIDPID"), actCode = c.text("actCode"),
        authKey = c.text("authKey"), imgUrl = c.text("imgUrl"), isActivating = c.flag("isActivating"),
        isInvitation = c.flag("isInvitation"), isTestEvent = c.flag("isTestEvent"),
        languages = fromJson(c.text("languages")), mixPanelPID = c.text("mixPanelPID"),
        activationUUID = c.text("activationUUID"), privateKey = c.text("privateKey"),
        manifest = fromJson(c.text("manifest")), nodeUrl = c.text("nodeUrl"), parentEvent = c.text("parentEvent"),
        categoryId = c.text("categoryId"), eventDescription = fromJson(c.text("eventDescription")),
        eventSettings = fromJson(c.text("eventSettings")), eventConfig = fromJson(c.text("eventConfig")),
        eventActions = fromJson(c.text("eventActions")), i18n = fromJson(c.text("i18n")),
        analyticsEndpoint = c.text("analyticsEndpoint"), theme = fromJson(c.text("theme")),
        allNavs = fromJson(c.text("allNavs")), menuItems = fromJson(c.text("menuItems")),
        bottomBarItems = fromJson(c.text("bottomBarItems")), offlineBannerUrl = c.text("offlineBannerUrl"),
        offlineAgenda = fromJson(c.text("offlineAgenda")), lastOfflineRefreshMillis = c.number("lastOfflineRefreshMillis"),
        dynamicExtensions = fromJson(c.text("dynamicExtensions")), config = fromJson(c.text("config")),
        user = fromJson(c.text("user")), timeZoneName = c.text("timeZoneName"), stage = c.text("stage"),
        activeEvent = c.flag("activeEvent"), isActivationStoryboardChecked = c.flag("isActivationStoryboardChecked"),
        streamID3Enabled = fromJson(c.text("streamID3Enabled")), anonymizedPid = c.text("anonymizedPid"),
        lastParticipantsSync = c.number("lastParticipantsSync"), whiteLabelDomain = c.text("whiteLabelDomain"),
        metadata = fromJson(c.text("metadata")),
    )

    /**
     * paramsHash was bound as a Long widened from an Int, so narrowing it back with toInt gives
     * the original value.
     */
    private fun response(c: Cursor) =
        DBCachedResponse(c.text("endPoint"), c.text("appEIDPID"), c.number("paramsHash").toInt(), c.textOrNull("responseJson"))

    /**
     * id and attempts are read as Long and narrowed to Int; code may be null.
     */
    private fun eventLock(c: Cursor) = DBEventLock(
        c.number("id").toInt(), c.text("appEIDPID"), c.flag("areBiometricsEnabled"), c.number("attempts").toInt(),
        c.textOrNull("code")
    )

    private fun contentUuids(c: Cursor) = DBContentUuids(c.text("appEidPid"), fromJson(c.text("uuids")))

    private fun participant(c: Cursor) = EventParticipant(
        c.text("paxId"), c.text("fpExtId"), fromJson(c.text("doc")), c.text("status"), c.text("appEidPid")
    )

    /**
     * Turns any value into JSON text; for example, a list of "en" and "de" becomes ["en","de"].
     */
    private fun toJson(value: Any): String = json.writeValueAsString(value)

    /**
     * T is not reified, so the type reference carries only the variable T. Jackson therefore reads
     * objects as maps and arrays as lists, and the result is taken as T without a check.
     */
    private fun <T> fromJson(text: String): T = json.readValue(text, object : TypeReference<T>() {})

    /**
     * SQLite parameters are one-based, hence index + 1. Numbers bind as long and anything else as
     * its toString; args cannot be null here.
     */
    private fun <T> read(sql: String, vararg args: Any, map: (Cursor) -> T): T {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg ->
            when (arg) {
                is Number -> query.bindLong(index + 1, arg.toLong())
                else -> query.bindString(index + 1, arg.toString())
            }
        }
        // No cancellation signal is passed, so a running query cannot be stopped from outside.
        val cursor = db.query(query, null)
        try {
            return map(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Binds by position as read does, plus NULL for null and 1 or 0 for a Boolean; for example,
     * expired = true is stored as 1.
     */
    private fun update(sql: String, vararg args: Any?) {
        val statement = db.compileStatement(sql)
        args.forEachIndexed { index, arg ->
            when (arg) {
                // Checked first, so null reaches bindNull instead of toString.
                null -> statement.bindNull(index + 1)
                is Boolean -> statement.bindLong(index + 1, if (arg) 1 else 0)
                is Number -> statement.bindLong(index + 1, arg.toLong())
                else -> statement.bindString(index + 1, arg.toString())
            }
        }
        // use closes the compiled statement even if the update throws.
        statement.use { it.executeUpdateDelete() }
    }

    private suspend fun write(sql: String, vararg args: Any?) {
        // Runs on Room's transaction executor, and runInTransaction commits the change, or rolls
        // it back if update throws.
        CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(Runnable { update(sql, *args) }) })
    }

    /**
     * A one-shot read on Room's query executor, outside a transaction.
     */
    private suspend fun <T> suspendRead(block: () -> T): T = CoroutinesRoom.execute(db, false, Callable(block))

    /**
     * Room runs block when the flow is collected, and again each time a listed table is
     * invalidated.
     */
    private fun <T> flow(tables: Array<String>, block: () -> T): Flow<T> =
        CoroutinesRoom.createFlow(db, false, tables, Callable(block))

    /**
     * The LiveData counterpart of flow; it re-runs only while it has active observers.
     */
    private fun <T> liveData(tables: Array<String>, block: () -> T): LiveData<T> =
        db.invalidationTracker.createLiveData(tables, false, Callable(block))

    /**
     * The cursor starts before the first row, so moveToNext visits each row once; an empty cursor
     * gives an empty list.
     */
    private fun <T> Cursor.list(row: (Cursor) -> T): List<T> = ArrayList<T>(count).also { while (moveToNext()) it.add(row(this)) }

    /**
     * Only the first row is read; no row gives null.
     */
    private fun <T> Cursor.first(row: (Cursor) -> T): T? = if (moveToFirst()) row(this) else null

    private fun Cursor.count(): Int = if (moveToFirst()) getInt(0) else 0

    /**
     * getColumnIndexOrThrow throws when the column is not in the result, so a missing column fails
     * at once rather than reading another one.
     */
    private fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(column))

    /**
     * Null only when the cell is SQL NULL.
     */
    private fun Cursor.textOrNull(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    private fun Cursor.number(column: String): Long = getLong(getColumnIndexOrThrow(column))

    /**
     * Any non-zero value is true; for example, 1 gives true and 0 gives false.
     */
    private fun Cursor.flag(column: String): Boolean = number(column) != 0L

    /**
     * Each table array names what a flow or live data watches; a write to any listed table re-runs
     * its query.
     */
    companion object {
        private val ACCOUNTS = arrayOf("accounts")
        private val EVENTS = arrayOf("events")
        private val RESPONSES = arrayOf("responses")
        /**
         * Shared by getResponseFlow and getResponse, so both select by the same three keys.
         */
        private const val RESPONSE_QUERY =
            "SELECT * FROM responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
        private const val CONTENT_UUIDS_QUERY = "SELECT * FROM content_uuids WHERE appEidPid = ?"
        private const val PARTICIPANTS_QUERY = "SELECT * FROM event_participants WHERE appEidPid = ?"
        /**
         * Order matters: insertDBEvent binds its values in this order.
         */
        private val EVENT_COLUMNS = listOf(
            "eid", "pid", "appEIDPID", "actCode", "authKey", "imgUrl", "isActivating", "isInvitation", "isTestEvent",
            "languages", "mixPanelPID", "activationUUID", "privateKey", "manifest", "nodeUrl", "parentEvent",
            "categoryId", "eventDescription", "eventSettings", "eventConfig", "eventActions", "i18n",
            "analyticsEndpoint", "theme", "allNavs", "menuItems", "bottomBarItems", "offlineBannerUrl",
            "offlineAgenda", "lastOfflineRefreshMillis", "dynamicExtensions", "config", "user", "timeZoneName",
            "stage", "activeEvent", "isActivationStoryboardChecked", "streamID3Enabled", "anonymizedPid",
            "lastParticipantsSync", "whiteLabelDomain", "metadata"
        )

        /** The type converters that PrireRoDB_Impl declares for this DAO: none, JSON is written here. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
