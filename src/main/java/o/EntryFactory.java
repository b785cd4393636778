/*
 * Supplies arrays of UriEntry; resolveUri ignores its arguments and returns getEntries, and
 * enabled is set from checkEnabled, which returns true.
 */
package o;

import android.net.Uri;

import java.util.Map;

public interface EntryFactory {
    boolean enabled = checkEnabled();

    static boolean checkEnabled() {
        EntryFactory resolver = () -> new UriEntry[0];
        return true;
    }

    // The URI and headers are ignored by default.
    default UriEntry[] resolveUri(Uri uri, Map<String, java.util.List<String>> headers) {
        return getEntries();
    }

    UriEntry[] getEntries();
}
