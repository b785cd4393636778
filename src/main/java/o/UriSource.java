/*
 * Source subclass holding one Android Uri, readable within the package.
 */
package o;

import android.net.Uri;

public final class UriSource extends Sources.Source {
    final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }
}
