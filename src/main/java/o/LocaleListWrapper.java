/*
 * Adapts an Android LocaleList, passed in as a plain Object, to the LocaleListAccessor interface.
 * Each method forwards to the wrapped list, and equality and hashing use that list, so wrappers
 * around equal lists are equal.
 */
package o;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListWrapper implements LocaleListAccessor {
    private final LocaleList locales;

    /**
     * The argument must be a LocaleList; anything else fails this cast.
     */
    LocaleListWrapper(Object obj) {
        this.locales = (LocaleList) obj;
    }

    public final Object getLocaleList() {
        return this.locales;
    }

    public final Locale get(int i) {
        return this.locales.get(i);
    }

    public final boolean isEmpty() {
        return this.locales.isEmpty();
    }

    public final int size() {
        return this.locales.size();
    }

    public final boolean equals(Object obj) {
        return this.locales.equals(((LocaleListAccessor) obj).getLocaleList());
    }

    public final int hashCode() {
        return this.locales.hashCode();
    }

    public final String toString() {
        return this.locales.toString();
    }

    public final String toLanguageTags() {
        return this.locales.toLanguageTags();
    }
}
