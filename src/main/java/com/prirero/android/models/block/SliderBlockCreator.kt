/*
 * Builds and fills a horizontally paging slider block whose pages are themselves blocks described
 * by a list of BlockInfo records. setupBlockView wires the pager, the adapter and the circle
 * indicator, then launches a coroutine that picks one way to get the page list: converting an
 * inline enum source, running a supported script action on the device, or calling a GET or POST
 * endpoint backed by a database response cache. Only the first list that the chosen flow emits is
 * used to build nested block creators, size the indicator and start or stop auto scrolling.
 * themeBlockView styles the block and its indicator afterwards.
 */
package com.prirero.android.models.block

import common.AppLog
import android.graphics.ImageFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.adapters.listviews.SliderBlockAdapter
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.viewpagerindicator.CirclePageIndicator
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import o.Injection
import shared.AutoScrollViewPager
import core.DataRepository
import o.ReflectionCache

open class SliderBlockCreator : ContainerBlockCreator<SliderContent, SliderBlockCreator.SliderBlockViewHolder>() {

    /**
     * Kept across setupBlockView calls so a rebound view reuses one adapter instead of creating a
     * new one each time.
     */
    private var sliderBlockAdapter: SliderBlockAdapter? = null

    /**
     * Narrows the inherited data with an unchecked cast, so this creator must only be given
     * SliderBlockData or the getter throws ClassCastException.
     */
    override val blockData: SliderBlockData
        get() = super.blockData as SliderBlockData

    val pageBlocksSourceLoader: SourceLoader?
        get() = blockData.sourceLoader

    val sliderConfig: SliderConfig?
        get() = blockData.sliderConfig

    override fun setupBlockView(): SliderBlockCreator {
        super.setupBlockView()
        // On a repeat setup the old page list is cleared first, so pages from the previous binding
        // do not show while the new list loads.
        if (sliderBlockAdapter == null) {
            sliderBlockAdapter = SliderBlockAdapter()
        } else {
            sliderBlockAdapter!!.blockCreators = emptyList()
        }
        viewHolder!!.viewPager.adapter = sliderBlockAdapter

        viewHolder!!.pageIndicator.setViewPager(viewHolder!!.viewPager)

        // Runs on the application scope, so loading continues independently of this call;
        // setupBlockView returns at once and the view is filled in later.
        Injection.appScope.launch {
            val loader = pageBlocksSourceLoader ?: return@launch
            // page blocks are loaded with response caching enabled
            val cache = true
            // An enum source already holds the page list inline, so it is converted straight to
            // BlockInfo objects on the loader's dispatcher with no network or cache involved.
            val dataFlow: Flow<List<BlockInfo<*, *>>?> = if (DataSource.Type.Enum == loader.dataSource.sourceType) {
                val typeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}
                flow<List<BlockInfo<*, *>>?> {
                    emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
                }.flowOn(loader.dispatcher)
            } else if (!loader.repository.hasCurrentEvent()) {
                // With no current event there is nothing to address the request to; the empty flow
                // makes firstOrNull below return null, leaving the slider unchanged.
                emptyFlow()
            } else {
                val event = loader.repository.getCurrentEvent()

                // first check for js executed on the client and only use results if successful return
                val localData = if (loader.dataSource.sourceType == DataSource.Type.JavaScript) {
                    val localAppScriptExecutor = loader.localAppScriptExecutor
                    val localJsConfig = AppScriptInfo(loader.getRenderedString(loader.dataSource.jsPath), loader.getRenderedParams() as Map<String, Any>)
                    // Local execution is attempted only when the executor has an event and local
                    // execution is enabled; otherwise type stays null and the code falls through
                    // to the server request.
                    val type = if (localAppScriptExecutor.repository.event != null
                        && localAppScriptExecutor.configurationManager.isLocalExecutionEnabled()
                    ) {
                        NavigationActionType.from(localJsConfig.path)
                    } else null
                    val data = if (type != null) {
                        runCatching {
                            when (type) {
                                // MorselVisibility is the only action handled locally; every other
                                // type yields null and so also falls back to the network.
                                NavigationActionType.MorselVisibility -> MorselVisibilityAction().handleSourceLoad(
                                    localAppScriptExecutor.repository.event!!,
                                    localJsConfig,
                                    localAppScriptExecutor.trHelper,
                                    localAppScriptExecutor.configurationManager
                                )
                                else -> null
                            }
                        }.onFailure {
                            AppLog.logError("Exception in executeSourceLoadLocally: $it")
                        }.getOrNull()
                    } else null
                    // The safe cast turns any result that is not a list into null, which sends the
                    // load to the server path below.
                    data as? List<BlockInfo<*, *>>
                } else null

                if (localData != null) {
                    flowOf(localData)
                } else {
                    val headers = loader.getRenderedHeaders()
                    val method: String
                    val url: String
                    val body: Map<String, Any?>?

                    when (loader.dataSource.sourceType) {
                        // Script sources are always sent as a POST whose body is the rendered
                        // params, to a URL built from the event's node URL, eid and the rendered
                        // script path.
                        DataSource.Type.JavaScript -> {
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val jsPath = loader.getRenderedString(loader.dataSource.jsPath)
                            // the app script URL is built by a reflectively loaded helper whose method is cached
                            url = try {
                                // The resolved Method is kept in ReflectionCache.methods
                                // under this fixed key, so the class load and getMethod lookup
                                // happen only on the first call.
                                var appScriptUrlMethod = ReflectionCache.methods[593682306]
                                if (appScriptUrlMethod == null) {
                                    // On the first call the helper class is loaded through
                                    // ReflectionCache.loadClass and its static method taking three
                                    // strings is looked up; the invoke below passes null as the
                                    // receiver because the method is static.
                                    appScriptUrlMethod = (ReflectionCache.loadClass(
                                        (View.combineMeasuredStates(0, 0) + 1452).toChar(),
                                        1882 - KeyEvent.getModifierMetaStateMask().toByte(),
                                        32 - KeyEvent.getDeadChar(0, 0)
                                    ) as Class<*>).getMethod(
                                        "native_onBookmarkMouseUpEvent",
                                        String::class.java,
                                        String::class.java,
                                        String::class.java
                                    )
                                    ReflectionCache.methods[593682306] = appScriptUrlMethod
                                }
                                (appScriptUrlMethod as Method).invoke(null, nodeUrl, eid, jsPath) as String
                            } catch (e: Throwable) {
                                // Reflection wraps exceptions from the invoked method, so the
                                // cause is rethrown to surface the real error; this throw happens
                                // while building dataFlow, outside the catch applied further down.
                                throw e.cause ?: e
                            }
                            body = loader.getRenderedParams()
                            method = "POST"
                        }
                        DataSource.Type.URL -> {
                            // A missing method becomes an empty string, which matches neither GET
                            // nor POST below and ends in IllegalStateException.
                            method = (loader.dataSource.method ?: "").uppercase(Locale.getDefault())
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            // the base URL is built by a reflectively loaded helper whose method is cached
                            val baseUrl = try {
                                var baseUrlMethod = ReflectionCache.methods[-584858151]
                                if (baseUrlMethod == null) {
                                    val classKey = (1451 - ImageFormat.getBitsPerPixel(0)).toChar()
                                    val classOffset = 1883 - (KeyEvent.getMaxKeyCode() shr 16)
                                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val packedSign = if (packedPositionForChild < 0L) -1
                                    else if (packedPositionForChild == 0L) 0
                                    else 1
                                    baseUrlMethod = (ReflectionCache.loadClass(classKey, classOffset, packedSign + 33) as Class<*>)
                                        .getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                                    ReflectionCache.methods[-584858151] = baseUrlMethod
                                }
                                (baseUrlMethod as Method).invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The request URL is the reflectively built base with the rendered
                            // source URL appended directly, with no separator added.
                            url = baseUrl + loader.getRenderedString(loader.dataSource.sourceUrl)
                            body = null
                        }
                        else -> throw IllegalStateException("Unknown ds type for: ${loader.docId} - ${loader.dataSource.sourceType}")
                    }

                    when (method) {
                        "GET" -> {
                            val repository = loader.repository
                            // With caching, the database row for this URL, keyed by 0 for GET and
                            // by the event's appEIDPID (empty without an event), is observed;
                            // distinctUntilChanged drops repeated rows and mapNotNull skips
                            // missing or empty ones.
                            if (cache) {
                                val appEidPid = if (repository.hasCurrentEvent()) repository.getCurrentEvent().appEIDPID else ""
                                val blockInfoTypeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}
                                repository.getDatabase().dao().getResponseFlow(url, 0, appEidPid)
                                    .distinctUntilChanged()
                                    .mapNotNull { it?.responseJson }
                                    .map { DataRepository.jacksonConverter.readValue(it, blockInfoTypeRef) }
                                    .flowOn(repository.getDispatcher())
                                    .onStart {
                                        // onStart issues the network fetch before the cached rows
                                        // are collected; a failed fetch is only logged, so any row
                                        // already stored is still emitted.
                                        try {
                                            repository.fetchResponse(url, headers, cache)
                                        } catch (e: Exception) {
                                            AppLog.logException(e)
                                        }
                                    }
                            } else {
                                val blockInfoTypeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}
                                flow<List<BlockInfo<*, *>>?> {
                                    val data = repository.fetchResponse(url, headers, cache)
                                    emit(DataRepository.jacksonConverter.convertValue(data, blockInfoTypeRef))
                                }
                                    .catch {
                                        // fall back to the cached response
                                        val appEidPid = if (repository.hasCurrentEvent()) repository.getCurrentEvent().appEIDPID else ""
                                        val cachedTypeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}
                                        emit(
                                            repository.getDatabase().dao().getResponseFlow(url, 0, appEidPid)
                                                .distinctUntilChanged()
                                                .mapNotNull { it?.responseJson }
                                                .map { DataRepository.jacksonConverter.readValue(it, cachedTypeRef) }
                                                .flowOn(repository.getDispatcher())
                                                .firstOrNull()
                                        )
                                    }
                                    .flowOn(repository.getDispatcher())
                            }
                        }
                        "POST" -> {
                            val repository = loader.repository
                            // prepareParams adds the repository's required fields; the hash of the
                            // resulting map is the cache key, so any change in params reads a
                            // different cached row.
                            val bodyWithRequiredParams = repository.prepareParams(body ?: emptyMap())

                            val blockInfoTypeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}
                            flow<List<BlockInfo<*, *>>?> {
                                // A failed POST becomes null here instead of throwing, so the flow
                                // can still serve a previously cached response.
                                val data = runCatching {
                                    repository.postRequest(url, bodyWithRequiredParams, headers, cache)
                                }.getOrNull()
                                // After a successful cached POST the flow follows the stored row
                                // for this URL and body hash, and return@flow stops the single-row
                                // fallback below from also running.
                                if (cache && data != null) {
                                    val appEidPid = if (repository.hasCurrentEvent()) repository.getCurrentEvent().appEIDPID else ""
                                    val cachedTypeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}
                                    emitAll(
                                        repository.getDatabase().dao().getResponseFlow(url, bodyWithRequiredParams.hashCode(), appEidPid)
                                            .distinctUntilChanged()
                                            .mapNotNull { it?.responseJson }
                                            .map { DataRepository.jacksonConverter.readValue(it, cachedTypeRef) }
                                            .flowOn(repository.getDispatcher())
                                    )
                                    return@flow
                                }
                                val appEidPid = if (repository.hasCurrentEvent()) repository.getCurrentEvent().appEIDPID else ""
                                // Reached when the request failed or caching is off; with no
                                // stored response the flow completes empty and the slider is left
                                // as it was.
                                val cachedResponse = repository.getDatabase().dao()
                                    .getResponse(url, bodyWithRequiredParams.hashCode(), appEidPid) ?: return@flow
                                emit(DataRepository.jacksonConverter.readValue(cachedResponse.responseJson, blockInfoTypeRef))
                            }
                        }
                        else -> throw IllegalStateException("Unknown method type for: ${loader.docId}")
                    }
                }
            }

            // Errors from the flow are logged and end it quietly, and firstOrNull keeps only the
            // first list, so later updates to the cached row do not refresh the pages.
            dataFlow.catch {
                AppLog.logException(it)
            }.firstOrNull()?.let { rawBlocksData ->
                val viewHolder = viewHolder!!

                val nestedBlockCreators = buildNestedBlockCreators(rawBlocksData, viewHolder.viewPager)
                // Keeps every page alive off screen; for example 4 pages give a limit of 3, so
                // swiping never rebuilds a page.
                viewHolder.viewPager.offscreenPageLimit = nestedBlockCreators.size - 1

                when {
                    // The indicator is hidden when there is at most one page.
                    nestedBlockCreators.size <= 1 -> {
                        viewHolder.pageIndicator.visibility = View.GONE
                    }
                    // Shown again only when needed, for the case where an earlier load with one
                    // page had hidden it.
                    viewHolder.pageIndicator.visibility != View.VISIBLE -> {
                        viewHolder.pageIndicator.visibility = View.VISIBLE
                    }
                }

                // The width fits one circle spacing of three radii per page plus horizontal
                // padding; for example 4 pages with radius 5 and 8 padding each side give 4 × 5 ×
                // 3 + 16 = 76, and toIntOrDefault falls back to 0.
                viewHolder.pageIndicator.layoutParams.width = CouchTyper.toIntOrDefault(
                        nestedBlockCreators.size.toFloat() *
                                viewHolder.pageIndicator.radius * 3 +
                                viewHolder.pageIndicator.paddingRight +
                                viewHolder.pageIndicator.paddingLeft,
                        0
                )

                // The adapter must be set before notifyDataSetChanged so the pager rebuilds its
                // pages from the new creators.
                sliderBlockAdapter!!.blockCreators = nestedBlockCreators
                sliderBlockAdapter!!.notifyDataSetChanged()

                // A configured interval in milliseconds starts auto scrolling; without one
                // scrolling is stopped explicitly so a reused pager does not keep the previous
                // binding's timer running.
                if (sliderConfig != null && sliderConfig!!.autoSlidingMillis != null) {
                    viewHolder.viewPager.interval = sliderConfig!!.autoSlidingMillis!!.toInt()
                    viewHolder.viewPager.startAutoScroll()
                } else {
                    viewHolder.viewPager.stopAutoScroll()
                }
            }
        }

        return this
    }

    override fun themeBlockView(): SliderBlockCreator {
        val directives = blockDirectives
        // The block container is styled from the block's directives first, then the indicator is
        // styled from the same directives under the page_control key.
        Themer.applyViewStyle(viewHolder!!.blockView, directives, null)
        Themer.applyIndicatorStyle("page_control", viewHolder!!.pageIndicator, directives)
        return this
    }

    /**
     * Looks up the pager and indicator once per inflated view; the layout must provide both ids
     * with these exact view types, or the casts throw ClassCastException when the holder is built.
     */
    class SliderBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {


        val viewPager: AutoScrollViewPager = blockView.findViewById<View>(R.id.block_pager) as AutoScrollViewPager
        val pageIndicator: CirclePageIndicator

        init {
            pageIndicator = blockView.findViewById<View>(R.id.block_page_indicator) as CirclePageIndicator
        }
    }

}
