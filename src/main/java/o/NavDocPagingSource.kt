/*
 * Loads BaseRowInfo pages for androidx Paging from a network listing. The base URL is resolved
 * once at construction. Each load adds the path, the page key as a bookmark, the search text and
 * the filters, then calls api.fetch. Response documents become rows through a RowInfoSource built
 * from the doc, and the response's bookmark becomes the next key.
 */
package o

import android.net.Uri
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.fragments.paginatedlist.PaginatedListError
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.reflect.Method
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import shared.ClassResolver

class NavDocPagingSource(
    doc: RenderableNavDoc,
    private val api: NavDocApi,
    private val path: String,
    private val search: String,
    private val filters: Map<String, List<String>>,
) : PagingSource<String, BaseRowInfo>() {

    private val rowInfoFactory: RowInfoSource<BaseRowInfo> = RowInfoSource(doc)
    /**
     * With no api.event, orEmpty leaves an empty string, so every load returns an error before any
     * request is made.
     */
    private val baseUrl: String = api.event?.let {
        val nodeUrl = it.nodeUrl
        val eid = it.eid
        // The base URL is built by a reflectively resolved method, cached after the first lookup
        try {
            var method = ClassResolver.methodCache[-584858151]
            if (method == null) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                method = (ClassResolver.resolveClass(
                    ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1451).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 1883,
                    32 - ExpandableListView.getPackedPositionGroup(0L),
                ) as Class<*>).getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                ClassResolver.methodCache[-584858151] = method
            }
            (method as Method).invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // Method.invoke wraps the callee's exceptions in InvocationTargetException, so
            // rethrowing the cause makes construction fail with the original error.
            throw e.cause ?: e
        }
    }.orEmpty()

    override suspend fun load(params: LoadParams<String>): LoadResult<String, BaseRowInfo> {
        if (baseUrl.isEmpty()) {
            return LoadResult.Error(Throwable("Event url is empty"))
        }

        val url = with(Uri.parse(baseUrl).buildUpon()) {
            // Stripping a leading slash keeps appendEncodedPath from adding an empty segment after
            // its own separator, and the path is appended without further encoding.
            appendEncodedPath(path.removePrefix("/"))
            // The first page has a null key, and an empty key is treated the same way, so neither
            // sends a bookmark parameter.
            params.key?.ifEmpty { null }?.let {
                appendQueryParameter("bookmark", it)
            }
            search.ifEmpty { null }?.let {
                appendQueryParameter("search", it)
            }
            filters.forEach { (key, values) ->
                if (values.isNotEmpty()) {
                    // Values are encoded one by one and joined with commas, then
                    // appendQueryParameter encodes the joined string again: a key tag with values
                    // [a b, c] is joined as a%20b,c before that step.
                    appendQueryParameter(key, values.joinToString(separator = ",") { Uri.encode(it) })
                }
            }
            build().toString()
        }

        val result = api.fetch(url)

        return when (result) {
            is NetworkResult.Error -> LoadResult.Error(result.exception)
            NetworkResult.Loading -> LoadResult.Error(Throwable("Loading shouldn't be emitted in RemotePagingSource"))
            is NetworkResult.Success -> {
                val data = result.data as Map<String, Any?>
                val documents = data["documents"]
                if (documents is List<*>) {
                    documents as List<Map<String, Any?>>
                    // Documents whose toRowInfo result is null are dropped, so rowInfos can be
                    // shorter than documents, and a missing _id is passed as an empty string.
                    val rowInfos = documents.mapNotNull { document ->
                        rowInfoFactory.toRowInfo(
                            mapOf(
                                "doc" to document,
                                "_id" to (document["_id"] ?: ""),
                            )
                        )
                    }

                    // A later page with no documents ends the list; any other empty page is an
                    // error. When both are set, a search error is chosen before a filter error.
                    if (documents.isEmpty() && !params.key.isNullOrEmpty()) {
                        LoadResult.Page(emptyList(), null, null)
                    } else if (rowInfos.isEmpty()) {
                        // A later page whose documents all map to null also lands here, since only
                        // an empty documents list ends the list.
                        if (search.isNotEmpty()) {
                            LoadResult.Error(PaginatedListError.NoResultsForSearchQuery)
                        } else if (filters.isNotEmpty()) {
                            LoadResult.Error(PaginatedListError.NoResultsForFilters)
                        } else {
                            LoadResult.Error(PaginatedListError.NoData)
                        }
                    } else {
                        // prevKey is always null, so paging only moves forward. A missing,
                        // non-string or empty bookmark gives a null next key and ends the list.
                        LoadResult.Page(rowInfos, null, (data["bookmark"] as? String)?.ifEmpty { null })
                    }
                } else LoadResult.Error(Throwable("Could not calculate row info"))
            }
        }
    }

    /**
     * An empty key makes load send no bookmark, so a refresh always restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, BaseRowInfo>): String? = ""
}
