package o;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriDataCache {
    // Insertion-ordered map holding at most four entries; the oldest is dropped first.
    final LinkedHashMap<Uri, byte[]> cache = new LinkedHashMap<Uri, byte[]>(5, 1.0f, false) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Uri, byte[]> entry) {
            // This runs after every put. The fifth insertion drops the first-inserted Uri, and
            // reads never change that order.
            return size() > 4;
        }
    };

}
