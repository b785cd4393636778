package common

import java.util.Locale

/** Reads a text from server data: a plain string, or one by language ("en" -> text). */
object ValueReader {
    fun stringValue(key: String, values: Map<String, Any>): String = when (val value = values[key]) {
        is String -> value
        is Map<*, *> -> (value[Locale.getDefault().language] ?: value["en"] ?: value.values.firstOrNull()) as? String ?: ""
        else -> ""
    }
}
