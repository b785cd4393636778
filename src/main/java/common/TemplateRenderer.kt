package common

/**
 * Fills the mustache templates of nav docs and functions: each {{key}} or {{key.sub}} becomes the value found under
 * that path of the values (a RenderValues), or nothing when there is none.
 */
object TemplateRenderer {
    private val placeholder = Regex("\\{\\{\\s*([^{}]+?)\\s*\\}\\}")

    @JvmStatic
    fun render(template: String?, values: Map<String, Any?>?): String? = template?.replace(placeholder) { match ->
        match.groupValues[1].split('.').fold<String, Any?>(values) { node, key -> (node as? Map<*, *>)?.get(key) }
            ?.toString().orEmpty()
    }
}
