/*
 * Declares getters for a count, an indexed Locale, a name, a value and an enabled flag.
 */
package o;

import java.util.Locale;

interface LocaleProvider {
    int getCount();

    Locale getLocale(int n);

    String getName();

    Object getValue();

    boolean isEnabled();
}
