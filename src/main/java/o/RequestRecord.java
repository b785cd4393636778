/*
 * Holds one data request's details in final fields: id, DataSpec, URI, response headers, start and
 * end times and latency. nextId hands out process-wide ids from a static AtomicLong, and the short
 * constructor describes a request that has just started.
 */
package o;

import androidx.media3.datasource.DataSpec;
import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestRecord {
    private static final AtomicLong idGenerator = new AtomicLong();
    public final DataSpec dataSpec;
    public final long endTimeMs;
    public final long id;
    public final long latencyMs;
    public final Map<String, java.util.List<String>> responseHeaders;
    public final long startTimeMs;
    public final Uri uri;

    /**
     * getAndIncrement is atomic, so concurrent callers get distinct ids: 0, 1, 2 and so on in call
     * order.
     */
    public static long nextId() {
        return idGenerator.getAndIncrement();
    }

    public RequestRecord(long id, DataSpec dataSpec, long startTimeMs) {
        // Takes the URI from the DataSpec, uses an empty header map and sets end time and latency
        // to zero.
        this(id, dataSpec, dataSpec.uri, Collections.emptyMap(), startTimeMs, 0L, 0L);
    }

    public RequestRecord(long id, DataSpec dataSpec, Uri uri, Map<String, java.util.List<String>> responseHeaders, long startTimeMs, long endTimeMs, long latencyMs) {
        this.id = id;
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.latencyMs = latencyMs;
    }
}
