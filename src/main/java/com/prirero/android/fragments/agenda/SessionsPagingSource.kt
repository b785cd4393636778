/*
 * Loads agenda rows page by page for Jetpack Paging, keyed by a map that describes the page to
 * fetch. Each load starts from the given key or the first-page map, picks offline or online rows,
 * and returns them with the last row's nextPage as the next key. Offline rows come from the
 * event's stored agenda. Online rows come from a request whose target, headers and parameters are
 * rendered with the shared RenderValues before the repository fetches them. Any failure is
 * reported and turned into a generic load error.
 */
package com.prirero.android.fragments.agenda

import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import app.EventRepository
import common.ErrorReporter
import core.RenderUtils
import o.Injection
import o.ReflectionCache
import java.lang.reflect.Method
import java.util.HashMap

internal class SessionsPagingSource(
    private val agendaProvider: AgendaProvider,
    private val firstPage: Map<String, Any>,
    private val isInOfflineMode: Boolean,
    private val repository: EventRepository = Injection.eventRepository(),
    private val renderValues: RenderValues = RenderValues()
) : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {

    override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> =
        try {
            // A null key means the first load, so the constructor's first-page map is used
            // instead.
            val nextPamPage = params.key ?: firstPage
            val page = buildRequest(nextPamPage)
            // An empty page is treated as a failure, so it reaches the catch block and becomes a
            // LoadResult.Error rather than an empty Page.
            if (page.isEmpty()) throw IllegalStateException("Empty list.")
            // Loading only moves forward because prevKey is always null. In offline mode nextKey
            // is null, so paging stops after one page; online, the last row's nextPage drives the
            // next load.
            LoadResult.Page(data = page, prevKey = null, nextKey = if (isInOfflineMode) null
            else page.last().nextPage)
        } catch (e: Exception) {
            // The original exception is reported, while the paging library only sees a generic
            // message.
            ErrorReporter.reportError(e)
            LoadResult.Error(Exception("Impossible to load requested agenda page."))
        }

    private suspend fun buildRequest(page: Map<String, Any>): List<BaseAgendaRowInfo> {
        // Without a current event there is nothing to load, and the empty list then takes the
        // error path in load.
        val eventInfo = repository.event ?: return emptyList()
        val agendaDataSource = agendaProvider.agendaNavDoc
        val pageParams = agendaDataSource.dataSource
        return if (isInOfflineMode)
            getOfflineRows(eventInfo, page)
        else {
            getOnlineRows(eventInfo, pageParams, page, agendaDataSource)
        }
    }

    private fun getOfflineRows(
        event: PrireRoEvent,
        page: Map<String, Any>
    ): List<BaseAgendaRowInfo> {
        // Offline sessions are stored under string keys that hold page start offsets.
        val offlineSessions = event.offlineAgenda["agendaSessions"] as Map<*, *>

        val pageStart = (page["start"]!! as Int)

        // Keep only the rows stored under the start of the requested page
        val offlineRows = offlineSessions.filter { (it.key as String).toInt() == pageStart }

        val objectMapper = ObjectMapperFactory.getMapper()

        // For example, with page start 20 the entry under key "20" is kept and its list is
        // converted into rows; only the first remaining entry's values are used.
        return objectMapper.convertValue<List<BaseAgendaRowInfo>>(offlineRows.values.first() as List<*>)
    }

    private suspend fun getOnlineRows(
        event: PrireRoEvent,
        pageParams: DataSource,
        page: Map<String, Any>,
        agenda: NavDoc
    ): List<BaseAgendaRowInfo> {
        val eventNodeUrl = event.nodeUrl
        val eventEid = event.eid
        val renderedJsPath = getRenderedString(pageParams.jsPath)

        // The request target is built by a method resolved through reflection and cached
        val requestUrl: String = try {
            val args = arrayOf<Any?>(eventNodeUrl, eventEid, renderedJsPath)
            // The method is looked up once and stored in ReflectionCache under a fixed key, so
            // later loads skip the class and method lookup.
            var method = ReflectionCache.methods[593682306]
            if (method == null) {
                val c = (1451 - TextUtils.indexOf("", '0', 0)).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                method = (ReflectionCache.loadClass(
                    c,
                    1883 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                    Drawable.resolveOpacity(0, 0) + 32
                ) as Class<*>).getMethod(
                    "native_onBookmarkMouseUpEvent",
                    String::class.java, String::class.java, String::class.java
                )
                ReflectionCache.methods[593682306] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Reflective invoke wraps exceptions thrown by the called method, so rethrowing the
            // cause lets load's catch report the underlying error.
            throw e.cause ?: e
        }

        val renderedSourceHeaders = getRenderedHeaders(pageParams)
        // Copying the params keeps the agenda's own map unchanged when page, search and filters
        // are added.
        val pageParamsWithCorrectPageValue = HashMap(agenda.dataSource.params)
        // The whole page key map is nested under "page".
        pageParamsWithCorrectPageValue["page"] = page

        // Search text and filters are added only when set, so a request without them carries
        // neither entry.
        val searchTextInput = agendaProvider.searchText
        searchTextInput?.apply {
            pageParamsWithCorrectPageValue["search"] = searchTextInput
        }

        val renderFilters = agendaProvider.filters
        renderFilters?.apply {
            pageParamsWithCorrectPageValue["filters"] = renderFilters
        }

        val renderedParametersForPrecalculatedPage = getRenderedParams(
            pageParamsWithCorrectPageValue
        )


        // The rendered parameters first pass through repository.fetchPage, and its result is sent
        // by fetchData to requestUrl with the rendered headers.
        val request = repository.fetchPage(renderedParametersForPrecalculatedPage)
        val result = repository.fetchData(
            requestUrl,
            request,
            renderedSourceHeaders
        )

       return when (result) {
            is NetworkResult.Success<*> -> {
                val objectMapper = ObjectMapperFactory.getMapper()
                // A successful result must carry the rows under "response". If that key is
                // missing, the non-null assertion throws and load reports the error.
                val data = result.data as Map<String, Any>
                val response = data["response"]!!
                objectMapper.convertValue<List<BaseAgendaRowInfo>>(response)
            }
            is NetworkResult.Error<*> -> throw result.exception
            else -> throw IllegalStateException("Impossible to parse query")
        }
    }

    private fun getRenderedString(value: String): String {
        return RenderUtils.execute(value, renderValues)
    }

    /**
     * Both keys and values of the source headers are rendered. A null header map yields empty
     * headers, and two keys that render to the same string keep the later value.
     */
    fun getRenderedHeaders(dataSource: DataSource): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val renderedHeaders = dataSource.sourceHeaders ?: mapOf()
        renderedHeaders.forEach {
            val key = getRenderedString(it.key)
            val value = getRenderedString(it.value)
            headers[key] = value
        }
        return headers
    }


    /**
     * The whole parameter map is rendered by RenderUtils with the same RenderValues used for the
     * URL and headers.
     */
    fun getRenderedParams(params: Map<String, Any>): Map<String, Any?> = RenderUtils.renderMap(
        params,
        renderValues
    )

    /**
     * A null refresh key makes a refresh call load with a null key, which restarts from the first
     * page.
     */
    override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? = null


}
