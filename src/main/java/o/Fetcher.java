/*
 * Fetches a Response for a URI and may throw IOException; DEFAULT is one DefaultFetcher instance
 * shared by every caller of the interface.
 */
package o;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface Fetcher {
   Fetcher DEFAULT = new DefaultFetcher();

   Response fetch(Uri uri, Request request, java.util.List<Request> requests, Options options,
           Map<String, java.util.List<String>> headers, Callback callback) throws IOException;
}
