/*
 * Loads the value list for one source key of a meeting nav doc's participants and passes the first
 * list produced to blocks.onSourceLoaded. run picks a flow. Enum sources read their values
 * directly. If the repository has an event, JavaScript sources may first be answered by a local
 * navigation action; otherwise loadRemote builds a request. With no event, nothing is emitted.
 * loadRemote derives the URL, HTTP method and params from the source type. For GET it refreshes
 * and then observes cached responses, and for POST it posts a built body.
 */
package o

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class SourceLoadCoroutine(private val blocks: SourceBlocks, private val sourceKey: String) {
    suspend fun run() {

        // navDoc must be non-null and a MeetingNavDoc, or this throws; a missing sourceLoader ends
        // run with nothing loaded.
        val sourceLoader = (blocks.navDoc!! as MeetingNavDoc).participants.sourceLoader ?: return

        // GET requests are served from the response cache
        val useCache = true

        // Branches are tested in order, so an Enum source never reaches the network even when an
        // event exists.
        val flowResult: Flow<List<Any?>?> = when {
            DataSource.Type.Enum == sourceLoader.dataSource.sourceType -> {
                val reference = object : TypeReference<List<Any?>>() {}
                // getEnumValues runs only when the flow is collected, on the loader's dispatcher.
                flow { emit(sourceLoader.getEnumValues(reference)) }
                    .flowOn(sourceLoader.dispatcher)
            }

            sourceLoader.repository.event != null -> {
                // Stays null unless a local navigation action returns a List, in which case the
                // remote load is skipped.
                var remoteArgs: List<Any?>? = null

                val event = sourceLoader.repository.event

                if (sourceLoader.dataSource.sourceType == DataSource.Type.JavaScript) {
                    val appScriptExecutor = sourceLoader.localAppScriptExecutor
                    val appScriptInfo = AppScriptInfo(
                        sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath),
                        sourceLoader.getRenderedParams()
                    )

                    // Local handling needs both the executor's own repository event and the
                    // local-source-load setting; if either is missing, the source is loaded
                    // remotely.
                    if (appScriptExecutor.repository.event != null && appScriptExecutor.configurationManager.isLocalSourceLoadEnabled()) {
                        // A script path that maps to no action type gives null and falls through
                        // to the remote load.
                        val navigationActionType = NavigationActionType.from(appScriptInfo.path)

                        if (navigationActionType != null) {
                            // Any exception from the action is logged and treated as no result, so
                            // the remote load still happens.
                            runCatching {
                                when (navigationActionType) {
                                    NavigationActionType.MorselVisibility -> MorselVisibilityAction().handleSourceLoad(
                                        appScriptExecutor.repository.event,
                                        appScriptInfo,
                                        appScriptExecutor.trHelper,
                                        appScriptExecutor.configurationManager
                                    )

                                    else -> null
                                }
                            }.onFailure { exception ->
                                LogManager.error("Exception in executeSourceLoadLocally: $exception")
                            }.getOrNull().let { result ->
                                if (result is List<*>) {
                                    // Any List counts, including an empty one: an empty result is
                                    // emitted and delivered to onSourceLoaded as an empty list.
                                    remoteArgs = result
                                }
                            }
                        }
                    }
                }

                if (remoteArgs != null) {
                    flowOf(remoteArgs)
                } else {
                    // Reached for Http sources, and for JavaScript sources that were not answered
                    // locally.
                    loadRemote(sourceLoader, event, useCache)
                }
            }

            else -> emptyFlow()
        }

        // firstOrNull cancels the flow after one value. An empty flow, a null first value, or a
        // failed GET that only calls onRequestFailed leaves blocks untouched.
        flowResult.firstOrNull().let { list ->
            if (list != null) {
                blocks.onSourceLoaded(sourceKey, list)
            }
        }
    }

    /**
     * Headers and the URL are computed eagerly when this is called, but the network work starts
     * only when the returned flow is collected.
     */
    private fun loadRemote(sourceLoader: SourceLoader, event: PrireRoEvent, useCache: Boolean): Flow<List<Any?>> {

        // Rendered once and shared by refresh, get and post below.
        val headers = sourceLoader.getRenderedHeaders()

        // The request URL is built by methods resolved reflectively and cached by id
        val (httpUrl, method, requestParams) = with(sourceLoader) {
            // Each branch yields the URL, the HTTP method and optional body params, which are
            // destructured above.
            when (dataSource.sourceType) {
                DataSource.Type.JavaScript -> {
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    val renderedPath = getRenderedString(dataSource.jsPath)
                    // Built by a static method that takes the node URL, the event id and the
                    // rendered script path.
                    val nodeHeader = try {
                        val args = arrayOf<Any?>(nodeUrl, eid, renderedPath)
                        // The first call resolves the method and stores it under this fixed key,
                        // and later calls reuse it.
                        var urlBuilder = ReflectionCache.methods[593682306]
                        if (urlBuilder == null) {
                            urlBuilder = (ReflectionCache.resolveClass(
                                (1452 - Color.blue(0)).toChar(),
                                1883 - (KeyEvent.getMaxKeyCode() shr 16),
                                KeyEvent.normalizeMetaState(0) + 32
                            ) as Class<*>).getMethod(
                                "native_onBookmarkMouseUpEvent",
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            ReflectionCache.methods[593682306] = urlBuilder
                        }
                        (urlBuilder as Method).invoke(null, *args) as String
                    } catch (e: Throwable) {
                        // Reflective invoke wraps the callee's exception in
                        // InvocationTargetException; unwrapping rethrows the original one.
                        throw e.cause ?: e
                    }

                    // JavaScript sources are always sent as POST, with the rendered params as the
                    // body.
                    Triple(nodeHeader, "POST", getRenderedParams())
                }

                DataSource.Type.Http -> {
                    // A null method becomes "", which falls to the error branch below; for
                    // example, "get" becomes "GET" and takes the GET path.
                    val httpMethod = (dataSource.method ?: "").uppercase(Locale.getDefault())
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    val prefix = try {
                        val args = arrayOf<Any?>(nodeUrl, eid)
                        var urlBuilder = ReflectionCache.methods[-584858151]
                        if (urlBuilder == null) {
                            urlBuilder = (ReflectionCache.resolveClass(
                                (1452 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                                1883 - TextUtils.indexOf("", "", 0, 0),
                                32 - (ViewConfiguration.getTapTimeout() shr 16)
                            ) as Class<*>).getMethod(
                                "BuiltInFictitiousFunctionClassFactory",
                                String::class.java,
                                String::class.java
                            )
                            ReflectionCache.methods[-584858151] = urlBuilder
                        }
                        (urlBuilder as Method).invoke(null, *args) as String?
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    // The URL is the computed prefix followed by the rendered sourceUrl; Http
                    // sources carry no params, so a POST here sends a body built from an empty
                    // map.
                    Triple("$prefix${getRenderedString(dataSource.sourceUrl)}", httpMethod, null)
                }

                else -> throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
            }
        }

        return when (method) {
            "GET" -> {
                val repository = sourceLoader.repository
                if (useCache) {
                    // With no event the cache key stays empty, so lookups use an empty event key.
                    var eventKey = ""
                    if (repository.event != null) {
                        eventKey = repository.event.appEIDPID
                    }
                    val reference = object : TypeReference<List<Any?>>() {}
                    // distinctUntilChanged drops consecutive identical responses from the database
                    // flow.
                    val responses = repository.database.dao().getResponseFlow(httpUrl, 0, eventKey).distinctUntilChanged()
                    // Each cached response is converted to a List through the shared object mapper
                    // on the repository dispatcher.
                    SourceRepository.ResponseFlow(responses)
                        .map { SourceRepository.objectMapper().convertValue(it, reference) }
                        .flowOn(repository.dispatcher)
                        .onStart { repository.refresh(httpUrl, headers, useCache) }
                } else {
                    val reference = object : TypeReference<List<Any?>>() {}
                    // On failure, catch passes the error to onRequestFailed and the flow ends
                    // without a value unless that handler emits.
                    flow { emit(repository.get(httpUrl, headers, useCache, reference)) }
                        .catch { repository.onRequestFailed(httpUrl, it) }
                        .flowOn(repository.dispatcher)
                }
            }

            "POST" -> {
                val repository = sourceLoader.repository
                // Missing params produce a body built from an empty map.
                val body = repository.buildRequestBody(requestParams ?: emptyMap())
                val reference = object : TypeReference<List<Any?>>() {}
                // With no flowOn here, the post runs in the collector's context.
                flow { emit(repository.post(useCache, httpUrl, body, reference, headers)) }
            }

            else -> error("Unknown method type for: ${sourceLoader.docId}")
        }
    }

}
