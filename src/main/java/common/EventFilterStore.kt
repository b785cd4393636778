/*
 * Builds a filter URL from the repository's current event, fetches it through the repository
 * cache, and turns the response into an EventFilter of option lists by key. Separately it keeps a
 * StateFlow map of filters, which resetFilter edits and FilteredFlow narrows to one key;
 * loadFilters does not write into that state.
 */
package common

import android.net.Uri
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.prirero.android.models.result.NetworkResult
import java.lang.reflect.Method
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EventFilterStore(private val repository: EventRepository = EventRepositoryProvider.get()) {

    private val _filters = MutableStateFlow<Map<String, EventFilter>>(emptyMap())
    val filters: StateFlow<Map<String, EventFilter>> = _filters.asStateFlow()

    suspend fun loadFilters(path: String, filterCodes: List<String>): EventFilter? {
        // Without a current event baseUrl is empty, so nothing is fetched and null is returned.
        if (baseUrl().isEmpty()) return null
        // The leading slash is stripped so joining the encoded path to the base does not produce a
        // double slash.
        val uri = Uri.parse(baseUrl()).buildUpon()
            .appendEncodedPath(path.removePrefix("/"))
            .apply {
                // With no codes the parameter is left out entirely; codes a and b are joined as
                // "a,b".
                if (filterCodes.isNotEmpty()) {
                    appendQueryParameter("filters", filterCodes.joinToString(","))
                }
            }
            .build()
            .toString()
        val response = repository.getCached(uri)
        // Any non-success result gives null; groups with a missing or empty key or options are
        // dropped, and toMap keeps the last of duplicate keys.
        return (response as? NetworkResult.Success)?.data?.map { group ->
            val key = group["key"] as? String ?: ""
            val options = group["options"] as? List<String> ?: emptyList()
            key to options
        }?.filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
            ?.toMap()
            ?.let { EventFilter(it) }
    }

    fun resetFilter(filterKey: String) {
        // update swaps in the copied map atomically, retrying if another writer changed it first.
        _filters.update { current ->
            current.toMutableMap().apply {
                this[filterKey] = EventFilter(emptyMap())
            }
        }
    }

    private fun baseUrl(): String {
        val event = repository.event ?: return ""
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        // The endpoint helper is resolved reflectively; the lookup is cached after the first call.
        return try {
            var method = ReflectionCache.methodCache[-584858151]
            if (method == null) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                method = (ReflectionCache.resolveClass(
                    (1453 - zoomControlsTimeout.compareTo(0L)).toChar(),
                    1883 - (ViewConfiguration.getEdgeSlop() shr 16),
                    32 - (KeyEvent.getMaxKeyCode() shr 16)
                ) as Class<*>).getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                ReflectionCache.methodCache[-584858151] = method
            }
            (method as Method).invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // The invoked helper's own exception arrives wrapped, so its cause is rethrown; other
            // failures propagate as they are.
            throw e.cause ?: e
        }
    }

    class FilteredFlow(
        private val source: Flow<Map<String, EventFilter>>,
        private val filterKey: String
    ) : Flow<EventFilter> {
        override suspend fun collect(collector: FlowCollector<EventFilter>) {
            // A key missing from an emission yields an empty filter, so collectors get one value
            // per source emission.
            source.collect { value ->
                collector.emit(value[filterKey] ?: EventFilter(emptyMap()))
            }
        }
    }
}
