/*
 * Supplies locales from the JVM: the default locale as a one-item list, and any language tag
 * parsed through Locale.forLanguageTag.
 */
package o

import java.util.Locale

class LocaleProvider : LocaleFactory {
    override fun current(): LocaleList2 =
        LocaleList2(listOf(LocaleItem(LocaleWrapper(Locale.getDefault()))))

    override fun findAndLink(languageTag: String): LanguageTagSource =
        LocaleWrapper(Locale.forLanguageTag(languageTag))
}
