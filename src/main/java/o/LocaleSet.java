/*
 * Wraps a list of locales behind one backend: the platform LocaleList on API 24 and above, an
 * array-backed list below it. Accessors, equals, hashCode and toString all forward to that
 * backend. Comma-separated language tags are parsed per entry, using Locale.forLanguageTag on API
 * 21 and above and a separator-splitting fallback below. Nested helpers compare locales by
 * language, script and country and pass calls through to LocaleList.
 */
package o;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleSet {
    /**
     * Built once at class load with no locales; forLanguageTags hands back this same instance for
     * null or empty input.
     */
    private static final LocaleSet EMPTY = create();
    private final LocaleListBackend delegate;

    private LocaleSet(LocaleListBackend delegate) {
        this.delegate = delegate;
    }

    public static LocaleSet wrap(LocaleList localeList) {
        return new LocaleSet(new PlatformLocaleList(localeList));
    }

    public static LocaleSet create(Locale... localeArr) {
        if (Build.VERSION.SDK_INT >= 24) {
            return wrap(LocaleListHelper.create(localeArr));
        }
        return new LocaleSet(new ArrayLocaleList(localeArr));
    }

    public final Locale get(int index) {
        return this.delegate.get(index);
    }

    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    public final int size() {
        return this.delegate.size();
    }

    public final String toLanguageTags() {
        return this.delegate.toLanguageTags();
    }

    public static LocaleSet getEmpty() {
        return EMPTY;
    }

    public static LocaleSet forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return getEmpty();
        }
        // The -1 limit keeps trailing empty entries, so "en," yields two tags, the second empty.
        String[] split = str.split(",", -1);
        Locale[] localeArr = new Locale[split.length];
        for (int i = 0; i < localeArr.length; i++) {
            if (Build.VERSION.SDK_INT >= 21) {
                localeArr[i] = LocaleMatcher.forLanguageTag(split[i]);
            } else {
                localeArr[i] = parseLocale(split[i]);
            }
        }
        return create(localeArr);
    }

    /**
     * Hyphens are checked before underscores, and up to three parts map to language, country and
     * variant. So "en-US" becomes Locale("en", "US") and "de_DE_x" uses all three; any fourth part
     * is dropped.
     */
    static Locale parseLocale(String str) {
        if (str.contains("-")) {
            String[] split = str.split("-", -1);
            if (split.length > 2) {
                return new Locale(split[0], split[1], split[2]);
            }
            if (split.length > 1) {
                return new Locale(split[0], split[1]);
            }
            if (split.length == 1) {
                return new Locale(split[0]);
            }
        } else if (!str.contains("_")) {
            // With neither separator, the whole string becomes the language.
            return new Locale(str);
        } else {
            String[] split2 = str.split("_", -1);
            if (split2.length > 2) {
                return new Locale(split2[0], split2[1], split2[2]);
            }
            if (split2.length > 1) {
                return new Locale(split2[0], split2[1]);
            }
            if (split2.length == 1) {
                return new Locale(split2[0]);
            }
        }
        throw new IllegalArgumentException("Can not parse language tag: [" + str + "]");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleSet) && this.delegate.equals(((LocaleSet) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    static class LocaleMatcher {
        /**
         * Because matches checks equality first, these pseudo-locales match only an identical
         * locale.
         */
        private static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        /**
         * Languages must agree. Then a non-empty script on the first locale must equal the
         * second's; otherwise the first locale's country must be empty or equal. The test is not
         * symmetric: a first locale with empty script and empty country matches any non-pseudo
         * locale of its language.
         */
        static boolean matches(Locale locale, Locale locale2) {
            if (locale.equals(locale2)) {
                return true;
            }
            if (!locale.getLanguage().equals(locale2.getLanguage()) || isPseudoLocale(locale) || isPseudoLocale(locale2)) {
                return false;
            }
            String script = LocaleScripts.getScript(locale);
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(locale2.getCountry());
            }
            return script.equals(LocaleScripts.getScript(locale2));
        }

        private static boolean isPseudoLocale(Locale locale) {
            for (Locale pseudoLocale : PSEUDO_LOCALES) {
                if (pseudoLocale.equals(locale)) {
                    return true;
                }
            }
            return false;
        }

        static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }
    }

    /**
     * Static pass-throughs to LocaleList; create is reached only behind the API 24 check.
     */
    static class LocaleListHelper {
        static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        static LocaleList create(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }
}
