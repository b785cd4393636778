/*
 * Resolves dot-separated keys against nested translation maps, falling back from the custom
 * translations to the bundled defaults. A key walks down the map one segment at a time. A string
 * leaf is returned directly. A map leaf holds per-language values, chosen by the device locale
 * tag, by the current event's preferred languages, or by a fallback locale. Every lookup returns
 * the key itself on a miss, which is how the public methods detect failure and chain to the next
 * source.
 */
package o

import android.text.TextUtils
import android.util.Pair
import java.util.Locale

class LocalizedStrings : Translator {

    /**
     * Starts empty, so getTranslations serves the bundled defaults until setTranslations supplies
     * a non-empty map.
     */
    private var translations: Map<String, Any> = HashMap()

    override fun setTranslations(translations: Map<String, Any>) {
        this.translations = translations
    }

    override fun translate(key: String?): String {
        return format(key, arrayOf<Any>())
    }

    override fun format(key: String?, vararg params: Any): String {
        // A null key ends the call with an empty string. Otherwise, a result equal to the key
        // marks a miss in the active translations, and the bundled defaults are then searched in
        // strict mode.
        val template = if (key == null) {
            return ""
        } else {
            lookup(key, getTranslations(), null, false)
                .takeIf { it != key }
                ?: lookup(key, BundledTranslations.defaults(), null, true)
        }
        // Arguments fill the template's specifiers: "%d items" with 5 gives "5 items". A missed
        // key is itself used as the template.
        return template.format(*params)
    }

    /**
     * A non-null languageCode picks the entry from a language map directly; otherwise findInMap
     * chooses it. Strict mode makes that choice ignore the event's preferred languages.
     */
    private fun lookup(key: String, translations: Map<String, Any>, languageCode: String?, strict: Boolean): String {
        if (TextUtils.isEmpty(key)) {
            return ""
        }

        if (translations.isEmpty()) {
            return key
        }

        var match: Pair<Map<String, Any>?, String?>? = null
        // For "a.b.c", keys becomes ["a","b","c"]. Rank counts the segments still to consume, so
        // keys[keys.size - rank] is the current one.
        val keys = key.split(Regex("\\.")).toTypedArray()

        var rank = keys.size
        var searchIn = translations
        var loop = true
        while (rank > 0 && loop) {
            // A missing segment stops the walk with match still null, so the key is returned.
            if (!searchIn.containsKey(keys[keys.size - rank])) {
                loop = false
            } else {
                val o = searchIn[keys[keys.size - rank]]
                // Intermediate maps are descended into; only a map reached at the last segment
                // becomes a language-map match.
                if (o is Map<*, *>) {
                    searchIn = o as Map<String, Any>
                    if (rank == 1) { // Make sure match is a map at this point, otherwise null value
                        match = Pair(searchIn, null)
                        loop = false
                    }
                } else {
                    // A string ends the walk even if segments remain, so "a.b" returns the value
                    // at "a" when that value is a string. Any other value type leaves no match.
                    if (o is String)
                        match = Pair(null, o)
                    loop = false
                }
                rank = rank - 1
            }
        }

        if (match == null) {
            return key
        }

        // A language map that yields no entry falls back to the key.
        return if (match.second == null) {
            match.first!!.let { if (languageCode == null) it.findInMap(strict) else findMatch(languageCode, it) } ?: key
        } else {
            match.second!!
        }
    }

    override fun Map<String, Any>.findInMap(strict: Boolean): String? {
        return when {
            // Non-strict lookups use the preferred languages when there are any. Strict lookups,
            // and those with no event or no usable preference, use the device-locale fallback.
            preferredLanguages.isNotEmpty() && !strict -> matchLanguage()
            else ->  fallbackLocale()
        }
    }

    override fun lookupLocalized(key: String): String {
        // Tries, in order: current translations with the device tag, bundled defaults with the
        // device tag, bundled defaults in English, then current translations through findInMap.
        // The last result may still be the key.
        return lookup(
            key,
            getTranslations(),
            currentLocaleTag().lowercase(Locale.getDefault()),
            false
        ).takeIf { it != key }
            ?: lookup(key, BundledTranslations.defaults(), currentLocaleTag().lowercase(Locale.getDefault()), false).takeIf { it != key }
                ?: lookup(key, BundledTranslations.defaults(), Locale.ENGLISH.language, false).takeIf { it != key }
                    ?: lookup(key, getTranslations(), null, false)
    }

    override fun lookupWith(key: String, translations: Map<String, Any>): String {
        // Searches the given map with the device tag and then English before handing over to the
        // chain in lookupLocalized.
        return lookup(key, translations, currentLocaleTag().lowercase(Locale.getDefault()), false).takeIf { it != key }
            ?: lookup(key, translations, Locale.ENGLISH.language, false).takeIf { it != key }
                ?: lookupLocalized(key)
    }

    override fun lookupStrict(key: String, translations: Map<String, Any>): String {
        return lookup(key, translations, null, true)
    }

    @Deprecated("Use find", replaceWith = ReplaceWith("find"))
    override fun lookupNamed(key: String, scope: String): String {
        // The scope entry must be a map; a missing or non-map entry makes the cast throw.
        return lookup(key, getTranslations()[scope] as Map<String, Any>, null, false)
    }

    @Deprecated("Use find", replaceWith = ReplaceWith("find"))
    override fun lookupWithFallback(key: String, scope: String, translations: Map<String, Any>?): String {
        // With no caller map, only the named scope of the current translations is searched.
        if (translations == null || translations.isEmpty()) {
            return lookupNamed(key, scope)
        }
        // Checks the caller map at its root, then its scope submap, then the scope in the current
        // translations.
        return lookup(key, translations, null, false).takeIf { it != key }
            ?: (translations[scope] as? Map<String, Any>)?.let { lookup(key, it, null, false) }?.takeIf { it != key }
                ?: lookupNamed(key, scope)
    }

    override fun lookupStatic(key: String): String {
        // Same cast rule as lookupNamed, with the fixed scope "static".
        return lookup(key, getTranslations()["static"] as Map<String, Any>, null, false)
    }

    private fun Map<String, Any>.matchLanguage(): String? {
        // Walks the preferences in priority order and returns on the first one found as a key,
        // ignoring case. It returns null when none is present.
        for (i in 0 until preferredLanguages.size) {
            preferredLanguages[i].let { prior ->
                keys.forEach {
                    if (it.equals(prior, ignoreCase = true)) {
                        return findMatch(prior, this)
                    }
                }
            }
        }
        return null
    }

    private fun Map<String, Any>.fallbackLocale(): String? {
        val requested = currentLocaleTag()
        val currentLang = LocalizeResMatcher.currentLanguage()
        // With keys "en" and "de" and tag "de-DE": no "de-DE" key gives "en". The current language
        // "de" does exist as a key, so it wins and findMatch resolves "de".
        val fallback = when {
            matchKey(requested, this) == null -> Locale.US.language
            else -> requested
        }.let { if (matchKey(currentLang, this) == null) it else currentLang }
        return findMatch(fallback, this)
    }

    override fun getTranslations(): Map<String, Any> {
        return translations.takeIf { it.isNotEmpty() } ?: BundledTranslations.defaults()
    }

    companion object {

        /**
         * Recomputed on every read from the current event's languages, lowercased, with the device
         * tag's best match moved to the front.
         */
        private val preferredLanguages: List<String>
            get() = if (EventSession.instance().event != null) {
                EventSession.instance().event!!.languages
                    .map { language -> language.lowercase(Locale.getDefault()) }
                    .toMutableList<String>()
                    .run {
                        // Add whatever we're currently set to at the beginning if we have more than one preferred language!
                        with(currentLocaleTag().lowercase(Locale.getDefault())) {
                            // A single language is kept as is. Otherwise the full tag, such as
                            // "fr-fr", moves first. For Chinese, the tag minus its country, such
                            // as "zh-hans" from "zh-hans-cn", moves first; if that is absent the
                            // result is empty without trying later cases. Next comes the
                            // two-letter language, then English. An empty list makes findInMap use
                            // fallbackLocale.
                            when {
                                this@run.size == 1 -> this@run
                                this@run.contains(this@with) -> {
                                    this@run.remove(this@with)
                                    this@run.add(0, this@with)
                                    this@run
                                }
                                this@with.startsWith("zh") -> {
                                    if (this@with.length > 6 && this@run.contains(this@with.substring(0, this@with.length - 3))) {
                                        this@run.remove(this@with.substring(0, this@with.length - 3))
                                        this@run.add(0, this@with.substring(0, this@with.length - 3))
                                        this@run
                                    } else {
                                        listOf<String>()
                                    }
                                }
                                this@run.contains(this@with.substring(0, 2)) -> {
                                    this@run.remove(this@with.substring(0, 2))
                                    this@run.add(0, this@with.substring(0, 2))
                                    this@run
                                }
                                this@run.contains(Locale.ENGLISH.language) -> {
                                    this@run.remove(Locale.ENGLISH.language)
                                    this@run.add(0, Locale.ENGLISH.language)
                                    this@run
                                }
                                else -> {
                                    listOf<String>()
                                }
                            }
                        }
                    }
            } else {
                listOf()
            }

        // Builds "language-COUNTRY", resolving Chinese to its simplified or traditional script
        private fun currentLocaleTag(): String {
            // Only "zh" gets a script. A tag naming Hant gives zh-Hant. A tag naming Hans, or any
            // country other than HK, TW or MO, gives zh-Hans. Those three countries otherwise give
            // zh-Hant, so zh with TW yields "zh-Hant-TW".
            var language = LocalizeResMatcher.currentLanguage()
            if (language.equals("zh", ignoreCase = true)) {
                val country = Locale.getDefault().country
                val languageTag = Locale.getDefault().toLanguageTag()
                language = if (languageTag.lowercase(Locale.getDefault()).contains("Hant".lowercase(Locale.getDefault()))) {
                    "zh-Hant"
                } else if (languageTag.lowercase(Locale.getDefault()).contains("Hans".lowercase(Locale.getDefault())) ||
                    !"HK".equals(country, ignoreCase = true) &&
                    !"TW".equals(country, ignoreCase = true) &&
                    !"MO".equals(country, ignoreCase = true)
                ) {
                    "zh-Hans"
                } else {
                    "zh-Hant"
                }
            }
            return "$language-${Locale.getDefault().country}"
        }

        private fun findMatch(locale: String?, translations: Map<String, Any>): String? {
            // Tries the full locale, then, for locales over six characters, the locale minus its
            // last three characters, then its first two characters. For example, "zh-hans-cn"
            // tries "zh-hans-cn", "zh-hans" and "zh", while "en-us" skips the middle step.
            return locale
                ?.let {
                    (
                            matchKey(locale, translations)
                                    ?: if (locale.length > 6) {
                                matchKey(locale.substring(0, locale.length - 3), translations)
                            } else {
                                null
                            }
                            )
                        ?: matchKey(locale.substring(0, 2), translations)
                }
                ?.let { key -> translations[key] }
                ?.toString()
        }

        private fun matchKey(locale: String, translations: Map<String, Any>): String? {
            // Keys are compared ignoring case, so "zh-Hans" matches a stored "zh-hans". The first
            // hit in the map's iteration order wins.
            return translations.keys.firstOrNull {
                it.equals(locale, ignoreCase = true)
            }
        }

    }

}
