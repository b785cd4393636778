/*
 * Loads a data source's content as a Flow of a caller-chosen type T, choosing the path by the
 * source's type. Enum sources are built from the rendered params alone. The other types need a
 * current event from the repository, and JavaScript sources first try a local handler before going
 * to the network. Network URLs come from static methods found by reflection and cached in
 * ReflectionCache; GET then either follows the database response flow or fetches directly, while
 * POST sends the rendered params. Paths, headers and params are all rendered with the shared
 * renderValues, and reload runs a load in the scope only to refresh it.
 */
package com.prirero.android.models.ds

import o.Injection
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import common.AppLog
import core.ConfigurationManager
import core.DataRepository
import core.DefaultDelayedPreloadManager
import core.DelayedPreloadManager
import core.RenderUtils
import common.EspressoIdlingResource
import o.ReflectionCache
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * This class is responsible for loading the raw data for [DataSource]s
 */
class SourceLoader(
    val dataSource: DataSource,
    val docId: String? = null,
    val renderValues: RenderValues = RenderValues(),
    val scope: CoroutineScope = Injection.appScope,
    val repository: DataRepository = Injection.getRepository(),
    val configurationManager: ConfigurationManager = Injection.localTime,
    val localAppScriptExecutor: LocalAppScriptsExecutor = Injection.localAppScriptsExecutor,
    val espressoIdlingResource: EspressoIdlingResource = Injection.espressoIdlingResource,
    val delayedPreloadManager: DelayedPreloadManager = DefaultDelayedPreloadManager,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Inline and reified so jacksonTypeRef<T> captures the caller's real T, which lets each branch
     * deserialize straight into that type.
     */
    suspend inline fun <reified T : Any> load(isHome: Boolean = false, cache: Boolean = true): Flow<T> {
        // The preload delay applies only to home loads, and only when the delay manager asks for
        // it; the length comes from the configuration.
        if (isHome && delayedPreloadManager.shouldDelayPreload()) {
            val delayAmount = configurationManager.getPreloadDelay()
            delay(delayAmount)
        }

        when {
            // Enum is checked before the event test, so it works without a current event: the
            // rendered params map is converted to T with no request.
            DataSource.Type.Enum == dataSource.sourceType -> {
                val typeReference = jacksonTypeRef<T>()
                return flow {
                    emit(jacksonObjectMapper().convertValue(getRenderedParams(), typeReference))
                }.flowOn(dispatcher)
            }

            // Every later branch reads the current event, so without one the caller gets a flow
            // that completes with no values.
            !repository.hasCurrentEvent() -> return emptyFlow()
        }

        val event = repository.getCurrentEvent()

        // JavaScript sources try local execution first and fall back to the network request below
        // when that yields null.
        if (dataSource.sourceType == DataSource.Type.JavaScript) {
            // execute locally
            @Suppress("UNCHECKED_CAST")
            val info = AppScriptInfo(getRenderedString(dataSource.jsPath), getRenderedParams() as Map<String, Any>)
            val sourceLoadResult = run {
                // Local handling is skipped when the executor's own repository has no event or
                // local execution is turned off.
                if (localAppScriptExecutor.repository.event == null ||
                    !localAppScriptExecutor.configurationManager.isLocalExecutionEnabled()
                ) {
                    return@run null
                }
                // Only paths that NavigationActionType.from recognises are tried, and of those
                // only MorselVisibility is handled here.
                val type = NavigationActionType.from(info.path) ?: return@run null
                runCatching {
                    when (type) {
                        NavigationActionType.MorselVisibility -> MorselVisibilityAction().handleSourceLoad(
                            localAppScriptExecutor.repository.event!!,
                            info,
                            localAppScriptExecutor.trHelper,
                            localAppScriptExecutor.configurationManager,
                        )

                        else -> return@run null
                    }
                }.getOrElse { e ->
                    AppLog.error("Exception in executeSourceLoadLocally: $e")
                    // A thrown handler error is logged and turned into null, and the as? T cast
                    // also gives null for a result of the wrong type, so both cases fall back to
                    // the network.
                    null
                } as? T
            }
            if (sourceLoadResult != null) {
                return flowOf(sourceLoadResult)
            }
        }

        // Headers are rendered once here and used by both the GET and POST requests.
        val sourceHeaders = getRenderedHeaders()

        val url: String
        val method: String
        val params: Map<String, Any?>?
        // the node API urls are resolved reflectively, the looked up methods are cached by key
        when (dataSource.sourceType) {
            DataSource.Type.URL -> {
                // The method is upper-cased to match the when below, so "get" becomes "GET"; a
                // null method becomes "" and ends in the unknown-method exception.
                method = dataSource.method.orEmpty().uppercase(Locale.getDefault())
                params = null
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val nodeApiUrl = try {
                    // The Method is looked up once and kept in ReflectionCache.methods under
                    // this key, so later URL loads skip getMethod.
                    var nodeApiMethod = ReflectionCache.methods[-584858151]
                    if (nodeApiMethod == null) {
                        nodeApiMethod = (ReflectionCache.loadClass(1452.toChar(), 1883, 32) as Class<*>)
                            .getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                        ReflectionCache.methods[-584858151] = nodeApiMethod
                    }
                    (nodeApiMethod as Method).invoke(null, nodeUrl, eid) as String?
                } catch (e: Throwable) {
                    // Invocation errors arrive wrapped, so the cause is rethrown and callers see
                    // the invoked method's own exception.
                    throw e.cause ?: e
                }
                // The rendered source URL is appended to the base returned by the reflective call.
                url = nodeApiUrl + getRenderedString(dataSource.sourceUrl)
            }

            DataSource.Type.JavaScript -> {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val jsPath = getRenderedString(dataSource.jsPath)
                url = try {
                    // Same lookup-once pattern as the URL branch, under a different key, for a
                    // three-String static method.
                    var appScriptUrlMethod = ReflectionCache.methods[593682306]
                    if (appScriptUrlMethod == null) {
                        appScriptUrlMethod = (ReflectionCache.loadClass(1452.toChar(), 1883, 32) as Class<*>)
                            .getMethod(
                                "native_onBookmarkMouseUpEvent",
                                String::class.java,
                                String::class.java,
                                String::class.java,
                            )
                        ReflectionCache.methods[593682306] = appScriptUrlMethod
                    }
                    (appScriptUrlMethod as Method).invoke(null, nodeUrl, eid, jsPath) as String
                } catch (e: Throwable) {
                    // As above, the wrapped cause is rethrown.
                    throw e.cause ?: e
                }
                // JavaScript sources always POST their rendered params.
                params = getRenderedParams()
                method = "POST"
            }

            else -> throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
        }

        return when (method) {
            "GET" -> {
                when {
                    cache -> {
                        val appEidPid = if (repository.hasCurrentEvent()) {
                            repository.getCurrentEvent().appEIDPID
                        } else {
                            ""
                        }
                        val typeReference = jacksonTypeRef<T>()
                        // The database query keeps emitting as the stored row for this url and
                        // appEidPid changes. distinctUntilChanged drops repeated rows, and
                        // mapNotNull skips a missing row or null JSON before parsing.
                        repository.getDatabase().dao()
                            .getResponseFlow(url, 0, appEidPid)
                            .distinctUntilChanged()
                            .mapNotNull { it?.responseJson }
                            .map { jacksonObjectMapper().readValue(it, typeReference) }
                            .flowOn(repository.getDispatcher())
                            .onStart {
                                // onStart sits after flowOn, so the fetch runs in the collector's
                                // context before the database flow is collected.
                                repository.fetchResponse(url, sourceHeaders, cache)
                            }
                    }

                    else -> {
                        // plain network request, the cache is not read
                        val typeReference = jacksonTypeRef<T>()
                        // The fetched body is parsed once. A failure is reported to
                        // onRequestFailed and the flow then completes without a value.
                        flow {
                            val response = repository.fetchResponse(url, sourceHeaders, cache)
                            emit(jacksonObjectMapper().readValue(response, typeReference))
                        }.catch { e ->
                            repository.onRequestFailed(url, e)
                        }.flowOn(repository.getDispatcher())
                    }
                }
            }

            "POST" -> {
                // A URL source declared as POST has null params, so it posts an empty map.
                val requestParams = repository.prepareParams(params ?: emptyMap())
                val typeReference = jacksonTypeRef<T>()
                // There is no catch or flowOn here, so the request runs in the collector's context
                // and its errors reach the collector.
                flow {
                    val response = repository.postRequest(url, requestParams, sourceHeaders, cache)
                    emit(jacksonObjectMapper().readValue(response, typeReference))
                }
            }

            else -> throw IllegalStateException("Unknown method type for: $docId")
        }
    }

    /**
     * Every rendered string in this class goes through RenderUtils with this loader's
     * renderValues.
     */
    fun getRenderedString(value: String?): String = RenderUtils.execute(value, renderValues)

    fun getRenderedHeaders(): Map<String, String> {
        val renderHeaders: HashMap<String, String> = hashMapOf()
        // Keys and values are both rendered; when two keys render to the same string, the later
        // entry overwrites the earlier one.
        return dataSource.sourceHeaders.orEmpty().entries.fold(renderHeaders) { acc, entry ->
            acc[getRenderedString(entry.key)] = getRenderedString(entry.value)
            acc
        }
    }

    fun getRenderedParams(): Map<String, Any?> {
        // Null params become an empty map before rendering.
        val map = dataSource.params.orEmpty()
        return RenderUtils.renderMap(map, renderValues)
    }

    /**
     * Fire-and-forget: the load runs in the injected scope, and reload returns before it finishes.
     */
    fun reload(cache: Boolean = true) {
        scope.launch {
            // errors are ignored, collecting only triggers the load
            val sourceLoadFlow = runCatching { load<Any>(cache = cache) }.getOrNull() ?: return@launch
            // collect() with no action only drives the flow, and catch { } swallows any failure
            // during collection.
            sourceLoadFlow.catch { }.collect()
        }
    }

    companion object {
        @JvmStatic
        fun forDataSource(dataSource: DataSource): SourceLoader {
            return forDataSource(dataSource, null)
        }

        @JvmStatic
        fun forDataSource(dataSource: DataSource, docId: String?): SourceLoader {
            return SourceLoader(dataSource, docId)
        }
    }
}
