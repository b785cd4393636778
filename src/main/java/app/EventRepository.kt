/*
 * Stores the active event and the user's accounts in the local database, and sends API calls
 * through helper calls that run on the injected dispatcher. saveActiveEvent sets the in-memory
 * activeEvent, emits on activeState, tags crash and monitoring reports, and then swaps the active
 * flag in the database. cachedRequest reads activeEvent to key its cache rows, so an event must be
 * saved first. The companion object holds the shared Jackson mapper and the Retrofit converter
 * factory, plus wrappers that move each call onto repository.dispatcher with an empty extra map.
 */
package app

import com.datadog.android.Datadog
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.models.Invitation
import com.prirero.android.models.result.NetworkResult
import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import common.ErrorReporter
import o.ApiService
import o.ExecuteCallWithInvitationToken
import o.FilterResult
import o.PostEventLogCall
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The defaults let callers pass only the API service and database; dispatcher defaults to
 * Dispatchers.IO, and every network and conversion step below runs on it.
 */
class EventRepository(
    val apiService: ApiService,
    val db: PrireRoDB,
    private var filterResult: FilterResult = RepositoryDefaults.defaultFilterResult(),
    private val scope: CoroutineScope = RepositoryDefaults.defaultScope,
    private val serverTime: ServerTime = RepositoryDefaults.defaultServerTime.value,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Only saveActiveEvent assigns this, and clearActiveEvent does not unset it. Reading it before
     * the first save throws UninitializedPropertyAccessException, so check hasActiveEvent or use
     * event.
     */
    lateinit var activeEvent: PrireRoEvent
    /**
     * The atomic reference lets buildParams read the current token from any thread, including
     * dispatcher threads.
     */
    internal val invitationToken: AtomicReference<String> = AtomicReference("")

    /**
     * saveActiveEvent emits true here and clearActiveEvent emits false; both emits happen before
     * the database write.
     */
    private val activeState = ActiveState<Boolean>()

    fun hasActiveEvent(): Boolean = ::activeEvent.isInitialized

    /** The active event, or null before one is saved. */
    val event: PrireRoEvent? get() = if (hasActiveEvent()) activeEvent else null

    /** The request body for one page of a list: the page's params with the app's own values. */
    fun fetchPage(params: Any): Map<String, Any?> = buildParams(params)

    /**
     * Returns whatever ExecuteWithHeaders returns, computed on the dispatcher and not the caller's
     * thread.
     */
    suspend fun fetchData(url: String, body: Map<String, Any?>, headers: Map<String, Any>) =
        withContext(dispatcher) { ExecuteWithHeaders(this@EventRepository, url, body, headers) }

    /**
     * With no active event the initials are shown by default.
     */
    fun shouldShowUserInitials(): Boolean {
        return if (hasActiveEvent()) activeEvent.shouldShowUserInitials else true
    }

    /**
     * Values are read at call time, so a token set later is used by later calls. timezone is the
     * TimeZone object itself, not an ID string, so its JSON form is decided by the converter.
     */
    fun buildParams(param: Any): Map<String, Any?> {
        return mapOf(
            "params" to param,
            "platform" to "android",
            "env" to "native",
            "timezone"		to TimeZone.getDefault(),
            "lang" to Locale.getDefault().toLanguageTag(),
            "version" to "2.27.0",
            "invitationToken" to invitationToken.get(),
            )
        }

    /**
     * The call is fire-and-forget on the repository scope and returns at once; a failure in it
     * reaches the scope's handler, not the caller.
     */
    fun stopWatching(eid: String) {
        scope.launch {
            withContext(dispatcher) {
                StopWatchingCall(this@EventRepository, eid)
            }
        }
    }

    /**
     * Takes one snapshot of the accounts flow, fetches each account's invitations with its token
     * (null becomes an empty token), and deletes and returns every account whose invitations match
     * eid and pid. Accounts whose request fails are kept. The calls run one after another, one per
     * account.
     */
    suspend fun removeAccountsMatching(eid: String, pid: String): List<DBAccount> {
        return db.dao().getAccounts()
            .distinctUntilChanged()
            .first().filter {
                val response = withContext(dispatcher) {
                    this@EventRepository.ExecuteCallWithInvitationToken(
                        it.token ?: ""
                    )
                }
                when (response) {
                    is NetworkResult.Success -> {
                        hasMatch(response.data.invitations, eid, pid)
                    }

                    else -> {
                        // Any non-success result counts as no match, so the account is not
                        // deleted.
                        false
                    }
                }
            }
            .onEach {
                deleteAccount(it)
            }
    }

    /**
     * Matches a top-level invitation or one nested in its invitations list; a null nested list
     * counts as empty. For example, with eid "e1" and pid "p1", an invitation (e2, p2) that nests
     * (e1, p1) matches.
     */
    private fun hasMatch(
        invitations: List<Invitation>,
        eid: String,
        pid: String
    ): Boolean {
        return invitations.any {
            ((it.eid == eid && it.pid == pid) || (it.invitations
                ?: listOf()).any { it.eid == eid && it.pid == pid })
        }
    }

    /**
     * Order: memory and activeState first, then reporting tags, then the database transaction, so
     * observers may see true before the row is written.
     */
    suspend fun saveActiveEvent(event: PrireRoEvent) {
        this.activeEvent = event

        activeState.emit(true)

        FirebaseCrashlytics.getInstance().setUserId(event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("eid", event.eid)
        FirebaseCrashlytics.getInstance().setCustomKey("pid", event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("container", "examplecontainer")

        Datadog.setUserInfo(
            event.anonymizedPid,
            null,
            null,
            mapOf(
                "eid" to event.eid,
                "region" to event.region
            )
        )

        // The swap runs in one transaction, so readers never see two active events or none.
        db.inTransaction {
            val dao = db.dao()
            // The flag is set before the comparison, so a stored active row that already equals
            // this event, flag included, makes the whole write a no-op.
            event.activeEvent = true
            val currentActiveEvent = dao.getActiveEvent()
            if (event != currentActiveEvent) {
                // The previous active event is written back with its flag cleared before the new
                // one is inserted.
                currentActiveEvent?.activeEvent = false
                currentActiveEvent?.let {
                    dao.insertDBEvent(it)
                }

                dao.insertDBEvent(event)
            }
        }
    }

    /** The event stays installed, but is no longer the active one. */
    suspend fun clearActiveEvent(event: PrireRoEvent) {
        // Only the flag changes; the row is written back, not removed.
        event.activeEvent = false
        activeState.emit(false)
        insertEvent(event)
    }

    suspend fun insertEvent(event: PrireRoEvent) {
        db.inTransaction {
            db.dao().insertDBEvent(event)
        }
    }

    suspend fun deleteEvent(event: PrireRoEvent) {
        // Scheduled alarms for the event are cancelled before its row is deleted.
        AlarmScheduler.cancel(event)

        db.inTransaction {
            db.dao().deleteEvent(event)
        }
    }

    suspend fun insertAccount(account: DBAccount) {
        db.inTransaction {
            db.dao().insertDBAccount(account)
        }
    }

    suspend fun deleteAccount(account: DBAccount) {
        db.inTransaction {
            db.dao().deleteAccount(account)
        }
    }

    private suspend fun cacheResponse(cachedResponse: DBCachedResponse) {
        db.inTransaction {
            db.dao().insertDBCachedResponse(cachedResponse)
        }
    }

    // only return blockedUsers once serverTime is synced.
    fun blockedUsers(pid: String): Flow<List<String>> {
        // The check runs once, when the flow is requested. A flow obtained before the sync stays
        // empty even after serverTime syncs; callers must request it again.
        return if (serverTime.isSynced()) {
            db.dao().getBlockedUsersFlow(pid)
        } else {
            flowOf(listOf())
        }
    }

    suspend fun cachedRequest(
        method: String,
        endpoint: String,
        dataBody: Map<String, Any?>? = null,
        extraHeaders: Map<String, String>,
        cacheControl: Boolean // true if cache allowed, false if no-cache directive set in request headers
    ): String? {
        // With no body the key is 0, so every bodiless request to the same endpoint under the same
        // appEIDPID shares one cache row.
        val cacheKey = dataBody?.hashCode() ?: 0
        val headers = mutableMapOf<String, String>()

        if (!cacheControl) headers["Cache-Control"] = "no-cache"

        // extraHeaders are added last, so a caller's own Cache-Control replaces the no-cache value
        // set above.
        headers.putAll(extraHeaders)

        // Any method other than POST goes out without a body, but dataBody still feeds the cache
        // key.
        val networkResponse = if (method != "POST") {
            withContext(dispatcher) {
                RequestWithQueryCoroutine(this@EventRepository, endpoint, headers)
            }
        } else {
            withContext(dispatcher) {
                RequestWithHeadersCoroutine(
                    this@EventRepository,
                    endpoint,
                    dataBody,
                    headers
                )
            }
        }

        return when (networkResponse) {
            is NetworkResult.Success -> {
                val networkRows = networkResponse.data
                // Needs an active event; without one this line throws before anything is cached.
                val appEIDPID = activeEvent.appEIDPID
                withContext(dispatcher) {
                    // The rows are converted to a JSON string, cached under endpoint, appEIDPID
                    // and cacheKey, and that same string is returned.
                    ReactionRowsToJson(
                        rows = networkRows,
                        repository = this@EventRepository
                    )
                }.also { bodyJson ->
                    cacheResponse(
                        DBCachedResponse(
                            endpoint,
                            appEIDPID,
                            cacheKey,
                            bodyJson
                        )
                    )
                }
            }

            is NetworkResult.Error -> {
                // The error is reported and then rethrown, so callers must catch it; any other
                // result returns null and caches nothing.
                ErrorReporter.report(networkResponse.exception)
                throw networkResponse.exception
            }

            else -> null
        }
    }

    companion object {
        /**
         * Unknown JSON properties are ignored rather than failing the parse, and with
         * property-mutator inference off, a visible getter alone does not make a hidden field or
         * setter writable.
         */
        val jsonMapper: ObjectMapper = jacksonObjectMapper().apply {
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
        }

        val converterFactory: Converter.Factory

        init {
            // Plain scalar types are converted first; everything else falls back to Jackson.
            converterFactory = object : Converter.Factory() {
                private val jacksonFactory = JacksonConverterFactory.create(jsonMapper)
                private val scalarsFactory = ScalarsConverterFactory.create()

                // The scalars factory returns null for types it does not handle, which passes them
                // to Jackson. A String response gets the raw body text, while a model class is
                // parsed by Jackson.
                override fun responseBodyConverter(
                    type: Type,
                    annotations: Array<Annotation>,
                    retrofit: Retrofit
                ): Converter<ResponseBody, *>? = scalarsFactory.responseBodyConverter(type, annotations, retrofit)
                        ?: jacksonFactory.responseBodyConverter(type, annotations, retrofit)

                // Request bodies take the same path: scalar values are sent as-is and everything
                // else is serialized with jsonMapper.
                override fun requestBodyConverter(
                    type: Type,
                    parameterAnnotations: Array<Annotation>,
                    methodAnnotations: Array<Annotation>,
                    retrofit: Retrofit,
                ): Converter<*, RequestBody>? = scalarsFactory.requestBodyConverter(
                    type,
                    parameterAnnotations,
                    methodAnnotations, retrofit
                )
                    ?: jacksonFactory.requestBodyConverter(
                        type,
                        parameterAnnotations,
                        methodAnnotations,
                        retrofit
                    )
            }
        }

        // Merges the "value" and "doc" maps of each row into the row itself.
        fun flattenRows(ResultRows: List<Any?>): List<Any?> {
            // The row's own keys are kept along with its value and doc entries. doc is merged
            // last, so it wins on clashes: {id:1, value:{a:2}, doc:{a:3}} gains a=3. Non-map rows
            // pass through unchanged.
            return ResultRows.map {
                if (it is Map<*, *>) {
                    it.toMutableMap().apply {
                        (it["value"] as? Map<*, *>)?.let { valueRow ->
                            putAll(valueRow)
                        }
                        (it["doc"] as? Map<*, *>)?.let { docRow ->
                            putAll(docRow)
                        }
                    }
                } else {
                    it
                }
            }
        }

        /**
         * Each wrapper below runs its call on repository.dispatcher and passes an empty extra map,
         * except QueryHeadersRequest, which forwards the caller's query and headers.
         */
        suspend fun postEventLog(
            repository: EventRepository,
            url: String
        ) = withContext(repository.dispatcher) { repository.PostEventLogCall(url, emptyMap()) }

        suspend fun ExecuteCallWithRequest(
            repository: EventRepository,
            apiHost: String,
            param: Any?
        ) =
            withContext(repository.dispatcher) { ExecuteRequestCall(repository, apiHost, param, emptyMap()) }

        suspend fun submitForm(
            repository: EventRepository,
            url: String
        ) = withContext(repository.dispatcher) { SubmitFormCall(repository, url, emptyMap()) }

        suspend fun SessionCall(
            repository: EventRepository,
            url: String,
        ) = withContext(repository.dispatcher) { SessionRequestCall(repository, url, emptyMap()) }

        suspend fun QueryHeadersRequest(
            repository: EventRepository,
            url: String,
            query: Map<String, Any> = mapOf(),
            headers: Map<String, Any> = mapOf()
        ) =
            withContext(repository.dispatcher) {
                // Both maps default to empty, so a caller may pass only the url.
                QueryHeadersCall(
                    repository,
                    url,
                    query,
                    headers
                )
            }

        suspend fun executeWithHeaders(
            repository: EventRepository,
            url: String,
            body: Map<String, Any?>,
        ) = withContext(repository.dispatcher) { ExecuteWithHeaders(repository, url, body, emptyMap()) }

        suspend fun fetchEnhancement(
            repository: EventRepository,
            apiHost: String,
        ) =
            withContext(repository.dispatcher) { FetchEnhancementResponse(repository, apiHost, emptyMap()) }
    }
}
