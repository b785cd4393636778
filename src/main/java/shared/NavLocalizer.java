package shared;

import java.util.Map;

import common.TranslationHelper;

/**
 * Texts of a nav screen: the document's own i18n first, then the app's translation under the
 * screen's type ("blocks_list_nav.search"), then the translation of the key itself.
 */
public final class NavLocalizer
{

    private NavLocalizer()
    {
    }

    public static String localize(String text, String navType, Map<String, Object> i18n)
    {
        Object own = i18n == null ? null : i18n.get(text);
        if (own instanceof String)
        {
            return (String) own;
        }
        return localizeDefault(text, navType);
    }

    public static String localizeDefault(String text, String navType)
    {
        TranslationHelper translations = TranslationHelper.getInstance();
        return translations.translate(navType + "." + text, translations.translate(text));
    }
}
