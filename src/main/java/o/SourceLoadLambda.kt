/*
 * Loads the block list for the presenter's BlocksListNavDoc and hands each loaded result to the
 * presenter. load() resolves a SourceLoader, may wait out a configured delay, and then picks a
 * flow by source type. Enum sources emit enum content on the loader's dispatcher. JavaScript
 * sources first try local execution through localList and fall back to remoteFlow, while URI
 * sources go straight to remoteFlow. remoteFlow builds the URL and HTTP method and returns a GET
 * or POST flow backed by the loader's repository.
 */
package o

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource.Type
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Handles the different types of data sources and loads them
 */
class SourceLoadLambda(private val presenter: BlocksListPresenter, private val forceRefresh: Boolean) {

    /**
     * Requires navDoc to be a non-null BlocksListNavDoc. Returns without loading anything when no
     * SourceLoader exists for its data source.
     */
    suspend fun load() {
        val ds = (presenter.navDoc!! as BlocksListNavDoc).dataSource
        val loader = SourceLoader.forDataSource(ds, (presenter.navDoc!! as BlocksListNavDoc).id) ?: return
        // Waits only when the presenter allows delays and the loader's preload manager reports
        // that this load is delayed.
        if (presenter.delayEnabled && loader.delayedPreloadManager.isDelayed()) {
            delay(loader.configurationManager.delayMillis())
        }

        // Set only by the JavaScript branch when local execution produced a list. A null value
        // means the remote request is used instead.
        var blockList: List<BlockInfo<*, *>>? = null
        var dataFlow: Flow<Any?> =
            if (loader.dataSource.sourceType == Type.Enum) {
            // An anonymous TypeReference subclass keeps the full generic element type available at
            // runtime for deserialization.
            val typeReference = object : TypeReference<List<BlockInfo<*, *>>>() {}
            flow {
                emitEnumContent(loader, typeReference)
            }.flowOn(loader.dispatcher)
        } else {
            // without a loaded event there is nothing to request
            loader.repository.eventInfo?.let { event ->
                if (loader.dataSource.sourceType == Type.JavaScript) {
                    // Local execution receives the rendered jsPath together with the rendered
                    // params.
                    blockList = localList(loader.localAppScriptExecutor, AppScriptInfo(loader.getRenderedString(loader.dataSource.jsPath), loader.renderedParams))
                }
                // A local result skips the network and is emitted once. Without an event the flow
                // is empty, so the presenter is never called.
                blockList?.let { flowOf(it) } ?: loader.remoteFlow(event)
            }
                ?: emptyFlow()
        }

        // load the data and hand it to the presenter
        dataFlow
            .catch { ExecutionLog.error(it.toString()) }
            .collect { presenter.onBlocksLoaded(it, forceRefresh) }
    }

    /**
     * Returns null, which means "fall back to remote", in these cases: there is no event, local
     * execution is disabled, the path maps to no NavigationActionType, the action is not
     * MorselVisibility, the handler throws, or its result is not a List.
     */
    private fun localList(localAppScriptExecutor: LocalAppScriptsExecutor, appScriptInfo: AppScriptInfo): List<BlockInfo<*, *>>? {
        val eventInfo = localAppScriptExecutor.repository.eventInfo ?: return null
        if (localAppScriptExecutor.configurationManager.isLocalExecutionEnabled().not())
            return null
        val ans = NavigationActionType.from(appScriptInfo.path) ?: return null
        return runCatching {
            when (ans) {
                NavigationActionType.MorselVisibility -> MorselVisibilityAction().handleSourceLoad(
                    eventInfo,
                    appScriptInfo,
                    localAppScriptExecutor.trHelper,
                    localAppScriptExecutor.configurationManager
                )
                else -> {
                    // This non-local return leaves localList directly from inside the runCatching
                    // lambda.
                    return null
                }
            }
        }.onFailure {
            // A failure is logged here and then becomes null through getOrNull.
            ExecutionLog.error("Exception in executeSourceLoadLocally: $it")
        }.getOrNull() as? List<BlockInfo<*, *>>
    }

    /**
     * Any source type other than JavaScript or Uri throws here, while the flow is being built.
     * Because that happens outside the flow, load's catch does not handle it.
     */
    private fun SourceLoader.remoteFlow(eventInfo: PrireRoEvent): Flow<Any?> {
        val headers = this.renderedHeaders

        val url: String
        val method: String
        val params: Map<String, Any?>?

        when (this@remoteFlow.dataSource.sourceType) {
            Type.JavaScript -> {
                val nodeUrl = eventInfo.nodeUrl
                val eid = eventInfo.eid
                val jsPath = this.getRenderedString(dataSource.jsPath)
                // the URL is built by a method that is looked up by name and cached
                url = try {
                    // The Method is looked up once per cache key and then reused from
                    // ReflectionCache.methods.
                    val buildUrl = ReflectionCache.methods[593682306]
                        ?: (ReflectionCache.loadClass(
                            (View.getDefaultSize(0, 0) + 1452).toChar(),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1883,
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 31
                        ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java, String::class.java)
                            .also { ReflectionCache.methods[593682306] = it }
                    (buildUrl as Method).invoke(null, nodeUrl, eid, jsPath) as String
                } catch (e: Throwable) {
                    // Rethrows the cause when there is one, so an error from the invoked method
                    // surfaces unwrapped.
                    throw e.cause ?: e
                }
                // JavaScript sources are always sent as POST, with the rendered params as the
                // body.
                method = "POST"
                params = this.renderedParams
            }
            Type.Uri -> {
                // The method comes from the data source and is uppercased, so "get" becomes "GET".
                // A null method becomes an empty string and later hits the unknown-method branch.
                method = this@remoteFlow.dataSource.method.orEmpty().uppercase(Locale.getDefault())
                val nodeUrl = eventInfo.nodeUrl
                val eid = eventInfo.eid
                // the event URL is built by a method that is looked up by name and cached
                val eventUrl = try {
                    // Cached in the same way as the JavaScript lookup, under its own key.
                    val buildUrl = ReflectionCache.methods[-584858151]
                        ?: (ReflectionCache.loadClass(
                            ((ViewConfiguration.getTapTimeout() shr 16) + 1452).toChar(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1883,
                            31 - ExpandableListView.getPackedPositionChild(0L)
                        ) as Class<*>).getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                            .also { ReflectionCache.methods[-584858151] = it }
                    (buildUrl as Method).invoke(null, nodeUrl, eid) as String?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The rendered sourceUrl is appended to the event URL returned above.
                url = eventUrl + this.getRenderedString(this@remoteFlow.dataSource.sourceUrl)
                // URI requests carry no params. A POST therefore prepares an empty map.
                params = null
            }
            else -> throw IllegalStateException("Unknown ds type for: $docId - ${this@remoteFlow.dataSource.sourceType}")
        }
        // The method must match "GET" or "POST" exactly; any other value throws before a flow is
        // returned.
        return when (method) {
            "GET" -> {
                val typeReference = object : TypeReference<List<BlockInfo<*, *>>>() {}
                flow {
                    // Runs on the repository dispatcher and emits the whole deserialized list at
                    // once.
                    emit(repository.get(url, headers, false, typeReference))
                }.catch {
                    // GET errors go to onRequestFailed and the flow completes without emitting, so
                    // the presenter receives nothing.
                    repository.onRequestFailed(url, it)
                }.flowOn(repository.dispatcher)
            }
            "POST" -> {
                // The body is prepared when the flow is created, not when it is collected.
                val body = repository.prepareParams(params.orEmpty())
                val typeReference = object : TypeReference<List<BlockInfo<*, *>>>() {}
                flow {
                    // This flow has no catch or flowOn of its own. It runs in the collector's
                    // context, and its errors reach load's catch, where they are logged.
                    emit(repository.post(false, url, body, typeReference, headers))
                }
            }
            else -> throw IllegalStateException("Unknown method type for: $docId")
        }
    }
}
