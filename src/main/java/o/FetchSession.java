/*
 * Works through a loader's load data one entry at a time, starting the fetcher of the first entry
 * whose data source is cacheable or whose data class has a load path. A FetchCallback reports
 * back. Cacheable data arrives through pendingModel, and the next startNext encodes it into the
 * disk cache and then reads it back through a CacheGenerator, for which this session is the
 * callback. Results and failures are forwarded to the outer callback with the data source of the
 * original fetcher.
 */
package o;

import android.util.Log;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;

import java.util.Collections;
import java.util.Objects;

public final class FetchSession implements DataGenerator, DataGenerator.Callback {
    final LoadHelper<?> loader;
    final DataGenerator.Callback callback;
    /**
     * Volatile because startNext writes it while fetcher callbacks and cancel read it, possibly
     * from other threads; FetchCallback compares against it to drop stale results.
     */
    volatile DataLoader.LoadData<?> currentHolder;
    SourceCacheKey sourceRequest;
    Object pendingModel;
    /**
     * Position in the load data list; it only grows, so each entry is tried at most once over the
     * session's life.
     */
    private int index;
    private CacheGenerator currentGenerator;

    public FetchSession(LoadHelper<?> loader, DataGenerator.Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        if (this.pendingModel != null) {
            Object data = this.pendingModel;
            this.pendingModel = null;
            long startTime = Timing.now();
            try {
                DataEncoder encoder = this.loader.context.registry.encoderRegistry.getEncoder(data.getClass());
                if (encoder == null) {
                    throw new Registry.NoSourceEncoderAvailableException(data.getClass());
                }
                CacheWriter writer = new CacheWriter<>(encoder, data, this.loader.options);
                this.sourceRequest = new SourceCacheKey(this.currentHolder.sourceKey, this.loader.signature);
                this.loader.diskCacheProvider.getDiskCache().put(this.sourceRequest, writer);
                if (Log.isLoggable("SourceGenerator", 2)) {
                    Objects.toString(this.sourceRequest);
                    Objects.toString(data);
                    Objects.toString(encoder);
                    Timing.elapsedMillis(startTime);
                }
            } finally {
                // The fetcher is cleaned up whether or not encoding or the cache write succeeds;
                // an exception from either still propagates to the caller of startNext.
                this.currentHolder.fetcher.cleanup();
            }
            // Continue from the data that has just been written to the cache
            Key sourceKey = this.currentHolder.sourceKey;
            this.currentGenerator = new CacheGenerator(Collections.singletonList(sourceKey), this.loader, this);
        }
        if (this.currentGenerator != null && this.currentGenerator.startNext()) {
            return true;
        }
        this.currentGenerator = null;
        this.currentHolder = null;
        boolean started = false;
        // Example: with three entries where only the third qualifies, the loop advances index to 3
        // and starts that fetcher; a later call with no generator pending finds index equal to the
        // size and returns false.
        while (!started && this.index < this.loader.getLoadData().size()) {
            this.currentHolder = (DataLoader.LoadData) this.loader.getLoadData().get(this.index++);
            if (this.currentHolder != null && (this.loader.cacheStrategy.isDataCacheable(this.currentHolder.fetcher.getDataSource()) || this.loader.hasLoadPath(this.currentHolder.fetcher.getDataClass()))) {
                final DataLoader.LoadData<?> holder = this.currentHolder;
                this.currentHolder.fetcher.loadData(this.loader.priority, new FetchCallback(this, holder));
                started = true;
            }
        }
        return started;
    }

    @Override
    public final void cancel() {
        DataLoader.LoadData<?> holder = this.currentHolder;
        if (holder != null) {
            holder.fetcher.cancel();
        }
    }

    @Override
    public final void reschedule() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onFetcherReady(Key key, Object data, Fetcher<?> fetcher, DataSource dataSource, Key attemptedKey) {
        this.callback.onFetcherReady(key, data, fetcher, this.currentHolder.fetcher.getDataSource(), key);
    }

    @Override
    public final void onFetcherFailed(Key key, Exception e, Fetcher<?> fetcher, DataSource dataSource) {
        this.callback.onFetcherFailed(key, e, fetcher, this.currentHolder.fetcher.getDataSource());
    }
}
