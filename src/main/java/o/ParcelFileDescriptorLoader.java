/*
 * Supplies a ParcelFileDescriptor for a content Uri to its UriResourceLoader superclass.
 * openDescriptor opens the Uri read-only through the ContentResolver and unwraps the asset
 * descriptor, and closeResource closes the descriptor it handed out.
 */
package o;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorLoader extends UriResourceLoader {

  public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override public final Class<ParcelFileDescriptor> getResultType() {
    return ParcelFileDescriptor.class;
  }

  @Override protected final Object openDescriptor(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
    // The resolver may return null; that case becomes a FileNotFoundException naming the Uri, so
    // callers never get a null descriptor.
    if (openAssetFileDescriptor != null) {
      return openAssetFileDescriptor.getParcelFileDescriptor();
    }
    throw new FileNotFoundException("FileDescriptor is null for: ".concat(String.valueOf(uri)));
  }

  /**
   * The cast is unchecked, so only objects returned by openDescriptor may be passed here.
   */
  @Override protected final void closeResource(Object obj) throws IOException {
    ((ParcelFileDescriptor) obj).close();
  }
}
