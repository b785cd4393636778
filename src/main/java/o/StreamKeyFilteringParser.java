/*
 * Wraps another manifest parser so that a fixed list of stream keys, given at construction, is
 * applied to every parsed result.
 */
package o;

import android.net.Uri;

import androidx.media3.common.StreamKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

// Parses with the wrapped parser and, when stream keys are set, returns a copy narrowed to them.
public final class StreamKeyFilteringParser<T extends StreamKeyFilterable<T>> implements ManifestLoadable.Parser<T> {
    private final ManifestLoadable.Parser<? extends T> parser;
    private final List<StreamKey> streamKeys;

    @Override
    public final T parse(Uri uri, InputStream inputStream) throws IOException {
        T t = this.parser.parse(uri, inputStream);
        List<StreamKey> list = this.streamKeys;
        // A null or empty key list means no filtering, so the parsed object is returned as it is
        // rather than copied.
        return (list == null || list.isEmpty()) ? t : (T) t.copyWithStreamKeys(this.streamKeys);
    }

    public StreamKeyFilteringParser(ManifestLoadable.Parser<? extends T> parser, List<StreamKey> list) {
        this.parser = parser;
        this.streamKeys = list;
    }
}
