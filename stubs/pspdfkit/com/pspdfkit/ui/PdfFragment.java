/*
 * Stand-in for PSPDFKit's PdfFragment (PSPDFKit is not served; see stubs/README.md). It opens the
 * document of its source with android.graphics.pdf.PdfRenderer (where the host has none, it reads the file's
 * page objects), counts its pages, shows the
 * current page as a picture and tells its document listeners. Annotation modes are only passed
 * on to their listeners; drawing annotations, search and text selection are the SDK's and are not
 * done here.
 */
package com.pspdfkit.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.pspdfkit.annotations.Annotation;

import common.AnnotationModes;
import common.CreationController;
import common.DocumentEventListener;
import common.LoadedDocument;
import common.PdfSource;
import common.SearchHighlighter;
import common.TextSelectionModes;

public class PdfFragment extends Fragment {
    private final List<DocumentEventListener> documentListeners = new ArrayList<>();
    private final List<AnnotationModes.CreationModeChangeListener> creationListeners = new ArrayList<>();
    private final List<AnnotationModes.EditingModeChangeListener> editingListeners = new ArrayList<>();
    private final List<TextSelectionModes.ModeChangeListener> textSelectionListeners = new ArrayList<>();
    private final List<SearchHighlighter> drawableProviders = new ArrayList<>();
    private PdfSource source;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private LoadedDocument document;
    private ImageView pageView;
    private int pageIndex;
    private CreationController creationMode;

    public void setCustomPdfSource(PdfSource source) {
        this.source = source;
    }

    @Nullable
    public LoadedDocument getDocument() {
        return document;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        pageView = new ImageView(inflater.getContext());
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (document == null && source != null) {
            try {
                descriptor = source.dataProvider.open(requireContext());
                int pageCount;
                try {
                    renderer = new PdfRenderer(descriptor);
                    pageCount = renderer.getPageCount();
                } catch (LinkageError noPlatformRenderer) {
                    // A host without the platform's PDF engine (Robolectric): the pages are counted from the file's
                    // page objects, and none is drawn.
                    pageCount = countPages();
                }
                document = new LoadedDocument(source.dataProvider.getUri(), pageCount);
            } catch (Throwable e) {
                // Any failure to open the file or to read it as a PDF is the listeners' to handle.
                for (DocumentEventListener listener : new ArrayList<>(documentListeners)) {
                    listener.onDocumentLoadFailed(e);
                }
                return;
            }
            for (DocumentEventListener listener : new ArrayList<>(documentListeners)) {
                listener.onDocumentLoaded(document);
            }
            showPage(pageIndex);
        }
    }

    private int countPages() throws IOException {
        try (InputStream in = requireContext().getContentResolver().openInputStream(source.dataProvider.getUri())) {
            Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (page.find()) {
                count++;
            }
            if (count == 0) {
                throw new IOException("No pages");
            }
            return count;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
    }

    public void setPageIndex(int pageIndex) {
        if (document == null || pageIndex < 0 || pageIndex >= document.getPageCount()) {
            return;
        }
        this.pageIndex = pageIndex;
        showPage(pageIndex);
        for (DocumentEventListener listener : new ArrayList<>(documentListeners)) {
            listener.onPageChanged(document, pageIndex);
        }
    }

    /**
     * Only the page changes: rect, duration and zoom are ignored, whereas the SDK scrolls to the
     * rectangle, animates over duration and zooms in when zoom is true.
     */
    public void scrollTo(RectF rect, int pageIndex, long duration, boolean zoom) {
        setPageIndex(pageIndex);
    }

    private void showPage(int index) {
        if (renderer == null || pageView == null || index >= renderer.getPageCount()) {
            return;
        }
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageView.setImageBitmap(bitmap);
        }
    }

    /** Shows the page of a changed annotation again. */
    public void notifyAnnotationHasChanged(Annotation annotation) {
        if (annotation.getPageIndex() == pageIndex) {
            showPage(pageIndex);
        }
    }

    /**
     * The providers are kept but nothing draws them, so their highlights never show; in the SDK, a
     * drawable provider's drawables are drawn over the pages.
     */
    public void addDrawableProvider(SearchHighlighter provider) {
        drawableProviders.add(provider);
    }

    public void addDocumentListener(DocumentEventListener listener) {
        documentListeners.add(listener);
        if (document != null) {
            listener.onDocumentLoaded(document);
        }
    }

    public void removeDocumentListener(DocumentEventListener listener) {
        documentListeners.remove(listener);
    }

    public void enterAnnotationCreationMode() {
        if (creationMode != null) {
            return;
        }
        // The controller is an empty object with no tool or settings, unlike the SDK's creation
        // controller, which carries the active annotation tool and its properties.
        creationMode = new CreationController() {
        };
        for (AnnotationModes.CreationModeChangeListener listener : new ArrayList<>(creationListeners)) {
            listener.onEnterAnnotationCreationMode(creationMode);
        }
    }

    /**
     * Ends only the creation mode: editing and text-selection listeners are stored but never told,
     * whereas the SDK's call leaves whichever mode is active.
     */
    public void exitCurrentlyActiveMode() {
        CreationController mode = creationMode;
        creationMode = null;
        if (mode != null) {
            for (AnnotationModes.CreationModeChangeListener listener : new ArrayList<>(creationListeners)) {
                listener.onExitAnnotationCreationMode(mode);
            }
        }
    }

    public void addOnAnnotationCreationModeChangeListener(AnnotationModes.CreationModeChangeListener listener) {
        creationListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(AnnotationModes.CreationModeChangeListener listener) {
        creationListeners.remove(listener);
    }

    public void addOnAnnotationEditingModeChangeListener(AnnotationModes.EditingModeChangeListener listener) {
        editingListeners.add(listener);
    }

    public void removeOnAnnotationEditingModeChangeListener(AnnotationModes.EditingModeChangeListener listener) {
        editingListeners.remove(listener);
    }

    public void addOnTextSelectionModeChangeListener(TextSelectionModes.ModeChangeListener listener) {
        textSelectionListeners.add(listener);
    }

    public void removeOnTextSelectionModeChangeListener(TextSelectionModes.ModeChangeListener listener) {
        textSelectionListeners.remove(listener);
    }
}
