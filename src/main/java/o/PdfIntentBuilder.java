/*
 * Builds the Intent that opens PdfViewerActivity, or a chosen subclass, with one or more
 * documents. build fills in a default activity class and a default configuration, then looks at
 * the document source in this order: URI list, data providers, single URI, image provider. Data
 * providers and the image provider must be Parcelable, or a PSPDFKitException is thrown. The
 * extras from buildExtras go into the intent under a single key. The with and apply methods call
 * the base builder and cast the result back so that calls can be chained.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.ui.DocumentDescriptor;

import java.util.ArrayList;
import java.util.List;

public final class PdfIntentBuilder extends BaseIntentBuilder {
    public Class<? extends PdfViewerActivity> activityClass;

    PdfIntentBuilder(Context context, Uri uri) {
        super(context, uri, null);
    }

    public PdfIntentBuilder(Context context, List<Uri> list) {
        super(context, list, null);
    }

    @Override
    protected final BaseIntentBuilder self() {
        return this;
    }

    public final Intent build() {
        if (activityClass == null)
            activityClass = PdfViewerActivity.class;

        if (configuration == null)
            configuration = new PdfActivityConfiguration.Builder(context).build();

        Intent intent = new Intent(context, activityClass);
        ArrayList<DocumentDescriptor> descriptors = documentDescriptors;

        // Only the first URI becomes the intent data, and an empty list sets none.
        if (documentUris != null) {
            if (!documentUris.isEmpty()) {
                intent.setData(documentUris.get(0));
            }
        } else if (dataProviders != null) {
            // Providers are only checked here, and the first one that is not Parcelable stops the
            // build.
            for (DocumentDataProvider dataProvider : dataProviders) {
                if (!(dataProvider instanceof Parcelable)) {
                    throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                }
            }
        } else if (uri != null) {
            intent.setData(uri);
        } else if (imageDataProvider != null && !(imageDataProvider instanceof Parcelable)) {
            throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
        }

        intent.putExtra("PSPDF.InternalExtras", buildExtras());
        return intent;
    }

    public final PdfIntentBuilder withConfiguration(PdfActivityConfiguration configuration) {
        return (PdfIntentBuilder) super.applyConfiguration(configuration);
    }

    public final PdfIntentBuilder withPasswords(String... passwords) {
        return (PdfIntentBuilder) super.applyPasswords(passwords);
    }

    @Override
    public final BaseIntentBuilder applyConfiguration(PdfActivityConfiguration configuration) {
        return (PdfIntentBuilder) super.applyConfiguration(configuration);
    }

    @Override
    public final BaseIntentBuilder applyPasswords(String[] passwords) {
        return (PdfIntentBuilder) super.applyPasswords(passwords);
    }
}
