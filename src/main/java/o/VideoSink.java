/*
 * Parser factory that supplies HLS playlist parsers: a default one, or one built from a
 * multivariant playlist and the previous media playlist.
 */
package o;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;

public final class VideoSink implements ObservableProperty {
    @Override
    public final Loadable.Parser<Playlist> createDefaultParser() {
        return new HlsPlaylistParser();
    }

    @Override
    public final Loadable.Parser<Playlist> createParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist) {
        return new HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist);
    }
}
