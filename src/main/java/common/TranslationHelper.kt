package common

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import o.PrireRoApplication

/** The app's texts by key, from the bundled table R.raw.i18n; a key without a text reads as the key. */
class TranslationHelper(private val texts: Map<String, Any?>) {

    fun translate(key: String): String = texts[key]?.toString() ?: key

    fun getFormatted(key: String, vararg args: Any?): String = String.format(translate(key), *args)

    companion object {
        private val loaded by lazy {
            PrireRoApplication.instance.resources.openRawResource(R.raw.i18n).use {
                TranslationHelper(ObjectMapper().readValue(it, object : TypeReference<Map<String, Any?>>() {}))
            }
        }

        @JvmStatic
        fun getInstance(): TranslationHelper = loaded
    }
}
