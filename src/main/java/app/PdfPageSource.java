/*
 * Describes a page drawn from a PDF, with its index, a transform matrix, a z-order that starts as
 * foreground, and either a URI or a data provider. createDescriptor turns the source into a
 * NativeDataDescriptor. With no URI, the provider goes straight to b6. With a URI, a path from l9
 * is used when one is returned, and otherwise the URI is read through a
 * ContentResolverDataProvider. The shown constructor stores only the URI side, leaving
 * dataProvider and pagePosition null.
 */
package app;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PageZOrder;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.jni.NativeDataDescriptor;

public final class PdfPageSource {
    private final Context context;
    public final PagePosition pagePosition;

    final int pageIndex;

    final android.graphics.Matrix matrix;
    private String password;
    private final Uri pdfFile;
    private final PdfDataProvider dataProvider;
    PageZOrder zOrder;

    final NativeDataDescriptor createDescriptor() {
        NativeDataDescriptor nativeDataDescriptor;
        NativeDataDescriptor nativeDataDescriptor2;
        // With no URI, the data provider and the password are handed to b6 together.
        if (this.pdfFile == null) {
            return com.pspdfkit.internal.b6.createNativeDataDescriptor(this.dataProvider, this.password);
        }
        String path = com.pspdfkit.internal.l9.a(this.context, this.pdfFile);
        // A non-null path builds the descriptor directly with the password. In the other branch
        // the URI goes through a ContentResolverDataProvider, and null is passed where the
        // password would go.
        if (path != null) {
            nativeDataDescriptor2 = new NativeDataDescriptor(path, null, this.password, null, null);
            nativeDataDescriptor = null;
        } else {
            nativeDataDescriptor = com.pspdfkit.internal.b6.createNativeDataDescriptor(new ContentResolverDataProvider(this.pdfFile), null);
            nativeDataDescriptor2 = null;
        }
        // Each branch above sets exactly one of the two descriptors, so this returns whichever was
        // set.
        if (nativeDataDescriptor2 != null) {
            return nativeDataDescriptor2;
        }
        return nativeDataDescriptor;
    }

    public PdfPageSource(Context context, Uri pdfFile, int pageIndex, android.graphics.Matrix matrix) {
        // The z-order defaults to FOREGROUND. The context, URI and matrix are passed to ik.a with
        // their names before being stored.
        this.zOrder = PageZOrder.FOREGROUND;
        com.pspdfkit.internal.ik.a(context, "context");
        com.pspdfkit.internal.ik.a(pdfFile, "pdfFile");
        com.pspdfkit.internal.ik.a(matrix, "matrix");
        this.context = context;
        this.pdfFile = pdfFile;
        this.pageIndex = pageIndex;
        this.pagePosition = null;
        this.matrix = matrix;
        this.dataProvider = null;
    }

}
