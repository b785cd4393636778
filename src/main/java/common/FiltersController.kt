package common

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import o.Injection

/**
 * The remote lists' filters: the choices made for each list, kept by the list's data source path
 * while the app runs, and the loading of a list's filter groups from the server.
 */
class FiltersController {
    val selections = MutableStateFlow<Map<String, FilterSelection>>(emptyMap())

    val values get() = selections

    fun removeSelection(key: String) {
        selections.update { it - key }
    }

    /** The filter groups at path, with their values, for the given filters; null when the server gives none. */
    suspend fun load(path: String, filterLinks: List<String>): FilterSelection? {
        val json = runCatching {
            Injection.eventRepository().cachedRequest("POST", path, mapOf("filters" to filterLinks), emptyMap(), true)
        }.onFailure { ErrorReporter.report(it) }.getOrNull() ?: return null
        val groups = ObjectMapperHolder.mapper.readValue(json, object : TypeReference<Map<String, List<String>>>() {})
        return FilterSelection(groups)
    }

    private object ObjectMapperHolder {
        val mapper = com.prirero.android.utils.ObjectMapperFactory.getMapper()
    }
}

/** The one filters controller of the app. */
object FiltersControllers {
    private val default = FiltersController()

    fun getDefault(): FiltersController = default
}
