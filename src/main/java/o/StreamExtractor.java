/*
 * Contract for reading a media stream: a Factory creates extractors, open binds one to a reader,
 * URI, headers, byte range and track output, read pulls data through a seek holder, and seek,
 * disconnect and release control it afterwards.
 */
package o;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface StreamExtractor {

    public interface Factory {
        StreamExtractor create();
    }

    long getDurationUs();

    void open(SourceReader reader, Uri uri, Map<String, List<String>> responseHeaders, long position, long length, TrackSink output) throws IOException;

    void release();

    int read(SeekPositionHolder positionHolder) throws IOException;

    void seek(long position, long timeUs);

    void disconnect();
}
