package core

import com.prirero.android.utils.RenderValues
import common.TemplateRenderer

/** Renders the {{key}} templates of data source strings and params with a RenderValues. */
object RenderUtils {

    @JvmStatic
    fun execute(template: String?, renderValues: RenderValues): String =
        TemplateRenderer.render(template, renderValues).orEmpty()

    /** Renders every string in the map, in nested maps and lists too; other values stay as they are. */
    @JvmStatic
    fun renderMap(map: Map<String, Any?>, renderValues: RenderValues): Map<String, Any?> =
        map.mapValues { (_, value) -> render(value, renderValues) }

    private fun render(value: Any?, renderValues: RenderValues): Any? = when (value) {
        is String -> execute(value, renderValues)
        is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to render(item, renderValues) }
        is List<*> -> value.map { render(it, renderValues) }
        else -> value
    }
}
