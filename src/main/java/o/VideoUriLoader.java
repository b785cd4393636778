/*
 * Loads thumbnail-sized images for media-store video URIs. handles accepts media-store URIs whose
 * path segments include "video". buildLoadData returns a fetcher keyed by the URI that queries
 * video thumbnails through the content resolver, and returns null in every other case. The nested
 * Factory creates a new loader on each build call.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public final class VideoUriLoader implements DataLoader<Uri, InputStream> {
    private final Context context;

    public VideoUriLoader(Context context) {
        // Keeps the application context rather than the one passed in, so a long-lived loader
        // holds no reference to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean handles(Uri uri) {
        return MediaStoreUris.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public final DataLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, LoadOptions loadOptions) {
        if (MediaStoreUris.isThumbnailSize(width, height)) {
            LoadOption loadOption = VideoDecoder.TARGET_FRAME;
            // Uses the value from the options map when present, otherwise the option's default.
            Long frame = (Long) (loadOptions.values.containsKey(loadOption) ? loadOptions.values.get(loadOption) : loadOption.defaultValue);
            // Only a frame of exactly -1 gets the thumbnail fetcher. A null frame or any other
            // value, such as 1000, falls through and returns null.
            if (frame != null && frame.longValue() == -1) {
                return new DataLoader.LoadData<>(new CacheKey(uri), ThumbnailFetcher.buildVideoFetcher(this.context, uri, new ThumbnailFetcher.VideoThumbnailQuery(this.context.getContentResolver())));
            }
        }
        return null;
    }

    public static final class Factory implements DataLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            // Stores the context as given; the loader's constructor converts it to the application
            // context.
            this.context = context;
        }

        @Override
        public final DataLoader<Uri, InputStream> build(MultiLoaderFactory multiLoaderFactory) {
            return new VideoUriLoader(this.context);
        }
    }
}
