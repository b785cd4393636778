/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). A document's data behind a content URI. */
package com.pspdfkit.document.providers;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public class ContentResolverDataProvider {
    private final Uri uri;

    public ContentResolverDataProvider(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public ParcelFileDescriptor open(Context context) throws FileNotFoundException {
        ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        if (descriptor == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return descriptor;
    }
}
