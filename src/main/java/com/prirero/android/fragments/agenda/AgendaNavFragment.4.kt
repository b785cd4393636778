package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.AgendaNavContent
import common.AppLogger
import common.DataRepository
import common.DataRepositoryProvider
import common.FragmentCallbacks
import common.ReflectionCache
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Agenda navigation fragment that loads its CalendarInfo from the nav doc's calendar data source
 * or, offline, from the event's offline agenda.
 */
class AgendaNavFragment : FragmentCallbacks.Listener,
    AgendaProvider, NavFragment<AgendaNavDoc, AgendaNavContent>() {
    companion object {
        private var mixCounter: Int = 0
        private var mixRemainder: Int = 0
    }

    /**
     * Loads the calendar and reports it through onCalendarInfoLoaded. force skips the cache;
     * fromFilters is only passed through to the callback.
     */
    private fun loadCalendarFromDs(force: Boolean, fromFilters: Boolean) {
        2 % 2
        // Nothing is loaded while navDoc is null.
        navDoc?.let { navDoc ->
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                if (isInOfflineMode) {
                    // Offline: the calendar comes from the event's offline agenda
                    runCatching {
                        // Returns without calling onCalendarInfoLoaded when no event is
                        // initialized.
                        val eventCal = DataRepositoryProvider.get()
                            .takeIf { repository -> repository.isEventInitialized }
                            ?.event ?: return@launchWhenCreated
                        calendarInfo = ObjectMapperFactory.getMapper().convertValue(
                            eventCal.offlineAgenda.getOrDefault("agendaCalendar", ""),
                            object : TypeReference<CalendarInfo>() {})
                        // true marks the result as coming from the offline agenda; the online path
                        // passes false.
                        onCalendarInfoLoaded(true, force, fromFilters)
                    }
                    // Offline mode never falls through to the data source loader.
                    return@launchWhenCreated
                }

                val loader = SourceLoader.forDataSource(navDoc.calendarDs, navDoc.id)
                val delayOnHome = isHome
                // A forced load bypasses the cached response and is also passed on to fetch and
                // post.
                val useCache = !force
                // Preloading from the home screen may be postponed
                if (delayOnHome && loader.delayedPreloadManager.shouldDelay()) {
                    // The delay applies only when this fragment is the home screen.
                    delay(loader.configurationManager.preloadDelayMillis())
                }

                // Enum sources carry their values inline, so they are converted without any
                // request.
                val flow: Flow<CalendarInfo> = if (DataSource.Type.Enum == loader.dataSource.sourceType) {
                    val reference = object : TypeReference<CalendarInfo>() {}
                    flow {
                        emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.values, reference))
                    }.flowOn(loader.dispatcher)
                } else if (loader.repository.isEventInitialized) {
                    val event = loader.repository.event
                    var localResult: CalendarInfo? = null
                    if (loader.dataSource.sourceType == DataSource.Type.JavaScript) {
                        val executor = loader.localAppScriptExecutor
                        val info = AppScriptInfo(
                            loader.getRenderedString(loader.dataSource.jsPath),
                            loader.renderedParams
                        )
                        // Some scripts can be answered on the device instead of the backend
                        if (executor.repository.isEventInitialized &&
                            executor.configurationManager.isLocalScriptExecutionEnabled()
                        ) {
                            when (NavigationActionType.from(info.path)) {
                                NavigationActionType.MorselVisibility -> {
                                    val result = runCatching {
                                        val action: NavigationAction = MorselVisibilityAction()
                                        action.handleSourceLoad(
                                            executor.repository.event,
                                            info,
                                            executor.trHelper,
                                            executor.configurationManager
                                        )
                                    }
                                    val e = result.exceptionOrNull()
                                    val value = if (e != null) {
                                        AppLogger.error("Exception in executeSourceLoadLocally: $e")
                                        null
                                    } else {
                                        result.getOrNull()
                                    }
                                    // A result that is not a CalendarInfo, or a failed local run,
                                    // leaves localResult null and falls through to the network
                                    // request.
                                    localResult = value as? CalendarInfo
                                }
                                else -> {}
                            }
                        }
                    }
                    // A local answer skips the network and cache entirely.
                    if (localResult != null) {
                        flowOf(localResult)
                    } else {
                        val headers = loader.renderedHeaders
                        val httpMethod: String
                        val url: String
                        var params: Map<String, Any?>? = null
                        when (loader.dataSource.sourceType) {
                            DataSource.Type.JavaScript -> {
                                val nodeUrl = event.nodeUrl
                                val eid = event.eid
                                val jsPath = loader.getRenderedString(loader.dataSource.jsPath)
                                // The script URL is built by a helper that is looked up reflectively
                                url = try {
                                    // The looked-up Method is cached under a fixed key, so the
                                    // class load and getMethod run only on the first call.
                                    var target: Any? = ReflectionCache.methods[593682306]
                                    if (target == null) {
                                        target = (ReflectionCache.loadClass(
                                            ((ViewConfiguration.getPressedStateDuration() shr 16) + 1452).toChar(),
                                            1883 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                            View.resolveSize(0, 0) + 32
                                        ) as Class<*>)
                                            .getMethod(
                                                "native_onBookmarkMouseUpEvent",
                                                String::class.java,
                                                String::class.java,
                                                String::class.java
                                            )
                                        ReflectionCache.methods[593682306] = target
                                    }
                                    (target as Method).invoke(null, nodeUrl, eid, jsPath) as String
                                } catch (e: Throwable) {
                                    // Method.invoke wraps whatever the helper throws in an
                                    // InvocationTargetException, so the cause is rethrown to let
                                    // callers see the helper's own exception.
                                    throw e.cause ?: e
                                }
                                params = loader.renderedParams
                                httpMethod = "POST"
                            }
                            DataSource.Type.Url -> {
                                httpMethod = (loader.dataSource.method ?: "").uppercase(Locale.getDefault())
                                val nodeUrl = event.nodeUrl
                                val eid = event.eid
                                // The event's base URL is built by a helper that is looked up reflectively
                                val eventUrl = try {
                                    // Cached the same way as the script helper, under its own key.
                                    var target: Any? = ReflectionCache.methods[-584858151]
                                    if (target == null) {
                                        target = (ReflectionCache.loadClass(
                                            ((ViewConfiguration.getLongPressTimeout() shr 16) + 1452).toChar(),
                                            1883 - ((Process.getThreadPriority(0) + 20) shr 6),
                                            32 - Color.argb(0, 0, 0, 0)
                                        ) as Class<*>)
                                            .getMethod(
                                                "BuiltInFictitiousFunctionClassFactory",
                                                String::class.java,
                                                String::class.java
                                            )
                                        ReflectionCache.methods[-584858151] = target
                                    }
                                    (target as Method).invoke(null, nodeUrl, eid) as String
                                } catch (e: Throwable) {
                                    // Rethrows the helper's own exception, unwrapped from the
                                    // reflective InvocationTargetException, as for the script URL
                                    // above.
                                    throw e.cause ?: e
                                }
                                // The rendered source URL is appended to the event's base URL, so
                                // it is expected to be a relative path.
                                url = eventUrl + loader.getRenderedString(loader.dataSource.sourceUrl)
                            }
                            else -> throw IllegalStateException(
                                "Unknown ds type for: " + loader.docId + " - " + loader.dataSource.sourceType
                            )
                        }

                        if (httpMethod == "GET") {
                            val repository = loader.repository
                            if (useCache) {
                                // Cached responses are keyed by URL and the event's appEIDPID;
                                // without an initialized event the key part is empty.
                                val appEidPid = if (repository.isEventInitialized) repository.event.appEIDPID else ""
                                val reference = object : TypeReference<CalendarInfo>() {}
                                // Serve the cached response and refresh it from the network on start
                                DataRepository.CachedResponseFlow(
                                    repository.database.dao().getResponseFlow(url, 0, appEidPid).distinctUntilChanged()
                                )
                                    .map { response -> ObjectMapperFactory.getMapper().readValue(response, reference) }
                                    .flowOn(repository.dispatcher)
                                    .onStart { repository.fetchAndCache(url, headers, useCache) }
                            } else {
                                val reference = object : TypeReference<CalendarInfo>() {}
                                flow {
                                    emit(
                                        ObjectMapperFactory.getMapper()
                                            .readValue(repository.fetch(url, headers, useCache), reference)
                                    )
                                }
                                    .catch { e -> repository.onFetchFailed(url, e) }
                                    .flowOn(repository.dispatcher)
                            }
                        } else {
                            // Only GET and POST are handled; any other method, including a missing
                            // one, ends in the exception below.
                            if (httpMethod != "POST") {
                                throw IllegalStateException("Unknown method type for: " + loader.docId)
                            }
                            val repository = loader.repository
                            // A Url source never sets params, so a POST from it sends a body built
                            // from an empty map.
                            val body = repository.buildRequestBody(params ?: emptyMap())
                            val reference = object : TypeReference<CalendarInfo>() {}
                            flow {
                                emit(
                                    ObjectMapperFactory.getMapper()
                                        .readValue(repository.post(url, body, headers, useCache), reference)
                                )
                            }
                        }
                    }
                } else {
                    // Without an initialized event nothing is emitted and onCalendarInfoLoaded is
                    // not called.
                    emptyFlow()
                }

                // Any error in the flow is swallowed, so on failure the observer is simply never
                // called and calendarInfo keeps its previous value.
                flow.catch { }
                    .asLiveData()
                    .observe(viewLifecycleOwner) { info ->
                        calendarInfo = info
                        // The observer is bound to the view lifecycle, so updates stop once the
                        // view is destroyed.
                        onCalendarInfoLoaded(false, force, fromFilters)
                    }
            }
            val step = mixCounter + 75
            mixRemainder = step % 128
            if (step % 2 == 0) {
                4 % 5
            }
        }
        val step = mixRemainder + 99
        mixCounter = step % 128
        step % 2
    }
}
