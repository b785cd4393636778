/*
 * Adapts a java.util.Locale to LanguageTagSource by returning its BCP 47 tag.
 */
package o

import java.util.Locale

class LocaleWrapper(val locale: Locale) : LanguageTagSource {
    override fun toLanguageTag(): String =
        locale.toLanguageTag()
}
