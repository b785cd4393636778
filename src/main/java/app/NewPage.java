/*
 * Describes a page to be added to a PDF and turns it into a native new-page configuration. A
 * Builder comes from one of three static factories: a page of a source document, a tiled pattern,
 * or a blank page. Its build method copies the builder's fields into a NewPage.
 * toNativeConfiguration then picks the configuration kind by what the page holds: a source
 * document first, then a pattern with data, otherwise an empty page. In the item case it attaches
 * that item to the configuration.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.internal.jni.NativeDataDescriptor;
import com.pspdfkit.internal.jni.NativeDocument;
import com.pspdfkit.internal.jni.NativeItemConfiguration;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeNewPageConfiguration;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.io.IOException;

public final class NewPage {
    public final static Size PAGE_SIZE_A4;
    private final PageItem pageItem;
    public final static Size PAGE_SIZE_A5;
    public final static Size PAGE_SIZE_LEGAL;
    private final CanvasPage canvasPage;
    public final static Size PAGE_SIZE_LETTER;
    private final PageImage pageImage;
    private final int pageIndex;
    private final PagePattern pattern;
    private int rotation;
    private int backgroundColor;
    private Size pageSize;
    private EdgeInsets margins;
    /**
     * Set only for pages built from a source document; a non-null value makes
     * toNativeConfiguration copy that document's page.
     */
    private com.pspdfkit.internal.ld sourceDocument;

    // Standard paper sizes in PDF points
    static {
        new Size(2384.0F, 3370.0F);
        // Sizes are width by height in points, so each is portrait; at 72 points per inch, A4's
        // 595 by 842 points is about 210 by 297 mm.
        PAGE_SIZE_A4 = new Size(595.0F, 842.0F);
        PAGE_SIZE_A5 = new Size(420.0F, 595.0F);
        PAGE_SIZE_LEGAL = new Size(612.0F, 1008.0F);
        PAGE_SIZE_LETTER = new Size(612.0F, 792.0F);
        new Size(709.0F, 1001.0F);
        new Size(499.0F, 709.0F);
    }

    /**
     * Private, so instances come only from Builder.build, which passes a null source document for
     * pattern and blank pages.
     */
    private NewPage(Size pageSize, EdgeInsets margins, int rotation, int backgroundColor, SourceDocument sourceDocument, int pageIndex, PagePattern pattern, PageImage pageImage, PageItem pageItem, CanvasPage canvasPage) {
        this.pageSize = pageSize;
        this.margins = margins;
        this.rotation = rotation;
        this.backgroundColor = backgroundColor;
        this.sourceDocument = (com.pspdfkit.internal.ld) sourceDocument;
        this.pageIndex = pageIndex;
        this.pattern = pattern;
        this.pageItem = pageItem;
        this.pageImage = pageImage;
        this.canvasPage = canvasPage;
    }

    public static Builder fromPage(SourceDocument sourceDocument, int pageIndex) {
        com.pspdfkit.internal.ik.a(sourceDocument, "sourceDocument");
        return new Builder(sourceDocument, pageIndex);
    }

    public static Builder patternPage(Size pageSize, PagePattern pattern) {
        com.pspdfkit.internal.ik.a(pageSize, "pageSize");
        com.pspdfkit.internal.ik.a(pattern, "pattern");
        return new Builder(pageSize, pattern);
    }

    public static Builder emptyPage(Size pageSize) {
        com.pspdfkit.internal.ik.a(pageSize, "pageSize");
        // A blank page is a pattern page using the BLANK pattern, so it reaches the empty-page
        // branch of toNativeConfiguration only if that pattern has no data source.
        return new Builder(pageSize, PagePattern.BLANK);
    }

    public final NativeNewPageConfiguration toNativeConfiguration() {
        NativeNewPageConfiguration configuration;
        // The source document takes precedence over any pattern; this branch passes only page
        // index, rotation and margins, ignoring size and background color.
        if (this.sourceDocument != null) {
            NativeDocument document = this.sourceDocument.i();
            int sourcePageIndex = this.pageIndex;
            int pageRotation = this.rotation;
            EdgeInsets pageMargins = this.margins;
            configuration = NativeNewPageConfiguration.createExternalDocumentPage(document, sourcePageIndex, pageRotation, pageMargins);
        } else if (this.pattern != null && this.pattern.dataSource != null) {
            Size size = this.pageSize;
            int pageRotation = this.rotation;
            // A background color of 0 is sent as null, meaning no color; an unset builder color of
            // 0 becomes null, while opaque white 0xFFFFFFFF is passed through unchanged.
            Integer color = this.backgroundColor != 0 ? backgroundColor : null;
            EdgeInsets pageMargins = this.margins;
            NativeDataDescriptor patternDescriptor = com.pspdfkit.internal.b6.createNativeDataDescriptor(this.pattern.dataSource);
            configuration = NativeNewPageConfiguration.createTiledPatternPage(size, pageRotation, color, pageMargins, patternDescriptor);
        } else {
            Size size = this.pageSize;
            int pageRotation = this.rotation;
            Integer color = this.backgroundColor == 0 ? null : backgroundColor;
            EdgeInsets pageMargins = this.margins;
            configuration = NativeNewPageConfiguration.createEmptyPage(size, pageRotation, color, pageMargins);
        }
        PageImage image = this.pageImage;
        if (image != null) {
            try {
                new android.graphics.Matrix();
                Bitmap bitmap = image.bitmap;
                Uri uri = image.uri;
                throw new IOException("Couldn't open passed image.");
            } catch (IOException e) {
                throw new PdfProcessorException(e.getMessage());
            }
        } else {
            PageItem item = this.pageItem;
            if (item != null) {
                NativeDataDescriptor itemDescriptor = item.createDataDescriptor();
                PagePosition position = item.position;
                int itemPageIndex = item.pageIndex;
                // Converts to the native enum by ordinal, so both enums must declare their
                // constants in the same order.
                NativeItemZPosition zPosition = NativeItemZPosition.values()[item.zPosition.ordinal()];
                NativeItemConfiguration itemConfiguration = new NativeItemConfiguration(null, itemDescriptor, itemPageIndex, null, zPosition, item.relativePosition);
                configuration.setItem(itemConfiguration);
            } else {
                CanvasPage page = this.canvasPage;
                if (page != null) {
                    PdfDocument document = new PdfDocument();
                    // Dimensions are rounded up to whole points because PdfDocument takes integer
                    // sizes; a height of 841.5 gives a page 842 points high.
                    int width = (int) Math.ceil(page.pageSize.width);
                    int height = (int) Math.ceil(page.pageSize.height);
                    PdfDocument.PageInfo pageInfo = (new PdfDocument.PageInfo.Builder(width, height, 0)).create();
                    Canvas canvas = document.startPage(pageInfo).getCanvas();
                    float offsetX = 0.0F;
                    // Shift by the amount the page height was rounded up
                    float offsetY = (float) Math.ceil(page.pageSize.height);
                    // For a height of 841.5 the offset is 0.5, so content drawn from y 0 ends
                    // flush with the bottom of the 842-point page.
                    offsetY -= page.pageSize.height;
                    canvas.translate(offsetX, offsetY);
                    DrawCallback drawCallback = page.drawCallback;
                    throw null;
                }
            }

            return configuration;
        }
    }

    @Override
    public final String toString() {
        StringBuilder text = com.pspdfkit.internal.v.a("NewPage{pageSize=");
        text.append(this.pageSize);
        text.append(", margins=");
        text.append(this.margins);
        text.append(", rotation=");
        text.append(this.rotation);
        text.append(", zenroVoBackgroundColor=");
        text.append(this.backgroundColor);
        text.append('}');
        return text.toString();
    }

    public static final class Builder {
        private final Size pageSize;
        /**
         * Public and mutable, and read once when build is called; 0 means no background color.
         */
        public int zenroVoBackgroundColor;
        private PageItem descriptors;
        private final PagePattern pattern;
        private CanvasPage blankPage;
        private PageImage imageSource;
        /**
         * Null for pattern and blank builders, and when null the built page does not take the
         * source-document branch.
         */
        private final SourceDocument time;
        public int rotation = 0;
        private final int pageIndex;
        /**
         * Starts as a new EdgeInsets, which build passes on as the page margins.
         */
        private EdgeInsets margins = new EdgeInsets();

        private Builder(SourceDocument time, int pageIndex) {
            this.time = time;
            this.pageIndex = pageIndex;
            // Page size is read from the source document's page at pageIndex when the builder is
            // created, not when build is called.
            this.pageSize = time.getPageSize(pageIndex);
            this.pattern = null;
        }

        private Builder(Size pageSize, PagePattern pattern) {
            this.time = null;
            // Pattern and blank pages use index 0, which toNativeConfiguration ignores because
            // they have no source document.
            this.pageIndex = 0;
            this.pageSize = pageSize;
            this.pattern = pattern;
        }

        /**
         * Image, item and canvas sources stay null unless set, so by default a built page gets no
         * attached content.
         */
        public final NewPage build() {
            return new NewPage(this.pageSize, this.margins, this.rotation, this.zenroVoBackgroundColor, this.time, this.pageIndex, this.pattern, this.imageSource, this.descriptors, this.blankPage);
        }
    }

    public interface DrawCallback {

    }
}
