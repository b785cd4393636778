/*
 * Loads media store URIs on API 29 and above by handing them to another loader chosen at load
 * time. The factories ask a MultiDataLoaderFactory for a File loader and a Uri loader of the same
 * data class. buildLoadData only wraps the URI in a key and a MediaStoreFetcher. In loadData, the
 * fetcher either looks up the file path through the DATA column and uses the File loader, or uses
 * the Uri loader on the URI itself. Cancel and cleanup go to whichever delegate fetcher was made.
 * A volatile flag covers a cancel that arrives before that delegate exists.
 */
package o;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class MediaStoreUriLoader<DataT> implements DataLoader<Uri, DataT> {
    private final Context context;
    private final DataLoader<File, DataT> fileLoader;
    private final DataLoader<Uri, DataT> uriLoader;
    private final Class<DataT> dataClass;

    MediaStoreUriLoader(Context context, DataLoader<File, DataT> fileLoader, DataLoader<Uri, DataT> uriLoader, Class<DataT> dataClass) {
        // Keeps the application context, which outlives any Activity context passed in.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public boolean handles(Uri uri) {
        // Both conditions must hold, so below API 29 even a media store URI returns false.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public DataLoader.LoadData<DataT> buildLoadData(Uri uri, int width, int height, Options options) {
        // The key is built from the URI alone. No query or delegate lookup happens until loadData
        // runs.
        return new DataLoader.LoadData<>(new ModelKey(uri),
                new MediaStoreFetcher<>(context, fileLoader, uriLoader, uri, width, height, options,
                        dataClass));
    }

    public static final class InputStreamFactory extends BaseUriFactory<InputStream> {
        public InputStreamFactory(Context context) {
            super(context, InputStream.class);
        }
    }

    public static final class FileDescriptorFactory
            extends BaseUriFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory(Context context) {
            super(context, ParcelFileDescriptor.class);
        }
    }

    abstract static class BaseUriFactory<DataT>
            implements DataLoaderFactory<Uri, DataT> {
        private final Context context;
        private final Class<DataT> dataClass;

        /**
         * The context is stored as given. MediaStoreUriLoader converts it to the application
         * context.
         */
        BaseUriFactory(Context context, Class<DataT> dataClass) {
            this.context = context;
            this.dataClass = dataClass;
        }

        @Override
        public final DataLoader<Uri, DataT> build(MultiDataLoaderFactory multiFactory) {
            // Both inner loaders must produce the same dataClass, so the fetcher can pass either
            // delegate's result to one callback.
            return new MediaStoreUriLoader<>(context,
                    multiFactory.build(File.class, dataClass),
                    multiFactory.build(Uri.class, dataClass), dataClass);
        }
    }

    static final class MediaStoreFetcher<DataT> implements DataFetcher<DataT> {
        /**
         * Only the DATA column, which holds the file path, is read, in resolveMediaStoreFile.
         */
        private static final String[] PROJECTION = {MediaStore.Images.Media.DATA};

        private final Context context;
        private final DataLoader<File, DataT> fileLoader;
        private final DataLoader<Uri, DataT> uriLoader;
        private final Uri uri;
        private final int width;
        private final int height;
        private final Options options;
        private final Class<DataT> dataClass;

        /**
         * Volatile because loadData may write these on one thread while cancel or cleanup read
         * them on another.
         */
        private volatile DataFetcher<DataT> delegate;
        private volatile boolean cancelled;

        MediaStoreFetcher(Context context, DataLoader<File, DataT> fileLoader,
                                DataLoader<Uri, DataT> uriLoader, Uri uri, int width, int height, Options options,
                                Class<DataT> dataClass) {
            this.context = context.getApplicationContext();
            this.fileLoader = fileLoader;
            this.uriLoader = uriLoader;
            this.uri = uri;
            this.width = width;
            this.height = height;
            this.options = options;
            this.dataClass = dataClass;
        }

        @Override
        public void loadData(Priority priority,
                                 DataFetcher.DataCallback<? super DataT> callback) {
            try {
                DataLoader.LoadData<DataT> fetcherFactory;
                // Legacy storage loads through the file path; otherwise the URI is loaded directly,
                // asking for the original bytes when media location access is granted.
                if (Environment.isExternalStorageLegacy()) {
                    File file = resolveMediaStoreFile(uri);
                    fetcherFactory =
                            fileLoader.buildLoadData(file, width, height, options);
                } else {
                    // With ACCESS_MEDIA_LOCATION granted, setRequireOriginal asks for the
                    // unredacted original bytes. Without it, the plain URI is used.
                    Uri finalUri = context.checkSelfPermission(
                            "android.permission.ACCESS_MEDIA_LOCATION") == PackageManager.PERMISSION_GRANTED
                            ? MediaStore.setRequireOriginal(uri) : uri;
                    fetcherFactory =
                            uriLoader.buildLoadData(finalUri, width, height, options);
                }

                // Whether buildLoadData returns null or its LoadData carries no fetcher, the
                // failure goes to the callback as an IllegalArgumentException instead of being
                // thrown.
                DataFetcher<DataT> fetcher = fetcherFactory != null ? fetcherFactory.fetcher : null;
                if (fetcher == null) {
                    callback.onLoadFailed(
                            new IllegalArgumentException(
                                    "Failed to build fetcher for: " + uri));
                    return;
                }
                // The delegate is published before the cancelled flag is read, and cancel() writes
                // its flag before it reads delegate. Because both are volatile, at least one side
                // sees the other's write, so a racing cancel still reaches the new delegate.
                delegate = fetcher;

                if (cancelled) {
                    // On this path the delegate's loadData is never called, so the callback gets
                    // neither data nor a failure.
                    cancel();
                } else {
                    fetcher.loadData(priority, callback);
                }
            } catch (FileNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Reading the volatile once into a local means the null check and the call use the
            // same fetcher.
            DataFetcher<DataT> local = delegate;
            if (local != null) {
                local.cleanup();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            DataFetcher<DataT> local = delegate;
            if (local != null) {
                local.cancel();
            }
        }

        @Override
        public Class<DataT> getDataClass() {
            return dataClass;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL is reported for both the file path and the URI path.
            return DataSource.LOCAL;
        }

        private File resolveMediaStoreFile(Uri uri) throws FileNotFoundException {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
                // A null cursor or a query with no rows both end as FileNotFoundException. Only
                // the first row is read.
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new FileNotFoundException("Failed to media store entry for: " + uri);
                }
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.getString(columnIndex);
                // A null or empty path also throws, so an empty File is never returned.
                if (!TextUtils.isEmpty(path)) {
                    return new File(path);
                }
                throw new FileNotFoundException(
                        "File path was empty in media store for: " + uri);
            } finally {
                // The finally block closes the cursor on the return path and on every throw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
