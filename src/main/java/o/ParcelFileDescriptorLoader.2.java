/*
 * Loads an asset as a ParcelFileDescriptor. openFileDescriptor opens the named asset through
 * AssetManager.openFd, and closeData later closes the descriptor it is given.
 */
package o;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class ParcelFileDescriptorLoader extends AssetDataLoader {
    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    public ParcelFileDescriptorLoader(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    protected final Object openFileDescriptor(AssetManager assetManager, String str) throws IOException {
        // openFd fails on assets stored compressed in the APK, so only uncompressed assets load.
        return assetManager.openFd(str).getParcelFileDescriptor();
    }

    @Override
    protected final void closeData(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }
}
