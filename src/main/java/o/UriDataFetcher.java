/*
 * Loads media store image URIs as input streams, but only for thumbnail-sized requests. handles
 * accepts media store URIs whose path segments do not contain "video". buildLoadData then returns
 * load data keyed by the URI, with an image thumbnail fetcher, or null for other sizes. The
 * Factory creates a fetcher from its stored context.
 */
package o;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class UriDataFetcher implements DataLoader {
    private final Context applicationContext;

    public UriDataFetcher(Context context) {
        // Only the application context is kept, so the fetcher holds no reference to the context
        // it was given.
        this.applicationContext = context.getApplicationContext();
    }

    @Override
    public final boolean handles(Object obj) {
        // The cast throws ClassCastException for a model that is not a Uri.
        Uri model = (Uri) obj;
        return MediaStoreHelper.isMediaStoreUri(model) && !model.getPathSegments().contains("video");
    }

    @Override
    public final DataLoader.LoadData buildLoadData(Object obj, int width, int height, LoadOptions options) {
        Uri model = (Uri) obj;
        if (MediaStoreHelper.isThumbnailSize(width, height)) {
            return new DataLoader.LoadData<>(new ModelKey(model), ThumbnailFetcher.createImageFetcher(this.applicationContext, model, new ThumbnailFetcher.ImageQuery(this.applicationContext.getContentResolver())));
        }
        return null;
    }

    public static final class Factory implements DataLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final DataLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new UriDataFetcher(this.context);
        }
    }
}
