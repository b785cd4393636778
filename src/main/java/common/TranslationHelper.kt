package common

import android.content.res.Resources
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import java.util.Locale
import o.PrireRoApplication

/**
 * The app's texts by key: the event's translations (language -> key -> text, or key -> text),
 * set from its i18n, over the bundled labels of res/raw/i18n.json (key -> text). A key that
 * neither holds comes back as it is.
 */
class TranslationHelper {
    private var defaults: Map<String, Any?> = emptyMap()
    private var translations: Map<String, Any?> = emptyMap()

    /** Reads the bundled labels of res/raw/i18n.json. */
    fun load(resources: Resources) {
        defaults = try {
            resources.openRawResource(R.raw.i18n).use {
                ObjectMapper().readValue(it, object : TypeReference<Map<String, Any?>>() {})
            }
        } catch (exception: Throwable) {
            ErrorReporter.report(exception)
            emptyMap()
        }
    }

    fun setTranslations(newTranslationMap: Map<String, Any?>) {
        translations = newTranslationMap
    }

    fun translate(key: String): String = find(key) ?: key

    fun translate(key: String, fallback: String): String = find(key) ?: fallback

    fun translate(key: String, count: Int): String = getFormatted(key, count)

    fun getString(key: String): String = translate(key)

    operator fun invoke(key: String): String = translate(key)

    fun getFormatted(key: String, vararg args: Any?): String = String.format(translate(key), *args)

    /** The text for key, or "" where there is none. */
    fun readString(key: String): String = find(key) ?: ""

    private fun find(key: String): String? {
        (translations[key] as? String)?.let { return it }
        val language = Locale.getDefault().language
        val byLanguage = translations[language] ?: translations["en"] ?: translations.values.firstOrNull { it is Map<*, *> }
        ((byLanguage as? Map<*, *>)?.get(key) as? String)?.let { return it }
        return defaults[key] as? String
    }

    companion object {
        private val shared by lazy { TranslationHelper().apply { load(PrireRoApplication.instance.resources) } }

        @JvmStatic
        fun getInstance(): TranslationHelper = shared
    }
}
