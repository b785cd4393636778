/*
 * Deprecated factory type for playback sources, with a placeholder that rejects every creation.
 */
package app;

@Deprecated
public interface LegacySourceFactory extends PlaybackSource.Factory {

    // Factory that cannot create any source
    public static final LegacySourceFactory UNSUPPORTED = new LegacySourceFactory() {
        @Override
        public final PlaybackSource create(MediaEntry mediaEntry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final PlaybackSource.Factory setDrmProvider(DrmProvider drmProvider) {
            // Both setters ignore their argument and return the same instance, so chained
            // configuration succeeds until create throws.
            return this;
        }

        @Override
        public final PlaybackSource.Factory setErrorPolicy(ErrorPolicy errorPolicy) {
            return this;
        }
    };
}
