/*
 * Builds overlay drawables for the annotations on one page and keeps them in a per-page cache, so
 * later calls reuse and refresh existing overlays instead of rebuilding them. Only annotations
 * that pass com.pspdfkit.internal.kk.n get an overlay, and its class depends on the annotation's
 * comments and type. Overlays whose annotation no longer appears on the page are released on the
 * next pass for that page. The creation, removal and z-order callbacks ask for a rebuild through
 * notifyDrawablesChanged; updates are ignored.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides overlay drawables for the annotations of a page.
 */
public class AnnotationOverlayProvider extends PageDrawableProvider implements AnnotationManager.AnnotationListener {

    private final OverlayDrawableIds drawableIds;
    private final Drawable primaryDrawable;
    private final Drawable secondaryDrawable;

    /**
     * Maps a page index to the overlays returned by the last getDrawablesForPage call for that
     * page.
     */
    private final IntKeyedMap<List<OverlayDrawable>> factoriesByPage;

    public AnnotationOverlayProvider(Context context) {
        super();

        factoriesByPage = new IntKeyedMap<>();

        drawableIds = new OverlayDrawableIds(context);
        primaryDrawable = DrawableUtils.getDrawable(context, drawableIds.primaryDrawableId);
        secondaryDrawable = DrawableUtils.getDrawable(context, drawableIds.secondaryDrawableId);
    }

    /**
     * Synchronized so that concurrent calls cannot read and replace the same page's cache entry at
     * once.
     */
    @Override
    public final synchronized List<? extends PageDrawable> getDrawablesForPage(InternalDocument hostView, int pageIndex) {
        ArrayList<OverlayDrawable> listItems = new ArrayList<>();
        // If the primary drawable failed to load, this returns an empty list without reading or
        // changing the page cache.
        if (primaryDrawable == null) {
            return listItems;
        }

        List<OverlayDrawable> factories = factoriesByPage.get(pageIndex);
        List<PdfAnnotation> pageAnnotations = hostView.getAnnotationProvider().getAnnotations(pageIndex);

        for (PdfAnnotation annotation: pageAnnotations) {
            if (com.pspdfkit.internal.kk.n(annotation)) {
                OverlayDrawable factory = null;
                if (factories != null) {
                    for (OverlayDrawable foundFactory : factories) {
                        // Matching is by identity, so an equal but distinct annotation object gets
                        // a new overlay.
                        if (foundFactory.annotation == annotation) {
                            factory = foundFactory;
                            break;
                        }
                    }
                }
                if (factory == null) {
                    // Instant comments are checked first, so an annotation of any type that has
                    // them gets a note icon with the secondary drawable. Types not listed below
                    // get no overlay.
                    if (annotation.internalData.hasInstantComments()) {
                        factory = new NoteIconOverlay(secondaryDrawable, annotation, drawableIds);
                    } else if (annotation.getType() == AnnotationType.INK
                            || annotation.getType() == AnnotationType.POLYGON
                            || annotation.getType() == AnnotationType.POLYLINE) {
                        factory =
                                new InkOverlay(primaryDrawable, annotation, drawableIds);
                    } else if (annotation instanceof NoteAnnotation) {
                        factory = new NoteIconOverlay(primaryDrawable, annotation, drawableIds);
                    } else if (annotation.getType() == AnnotationType.LINE) {
                        factory = new LineOverlay(primaryDrawable, annotation, drawableIds);
                    } else if (annotation.getType() == AnnotationType.SQUARE
                            || annotation.getType() == AnnotationType.CIRCLE) {
                        factory = new ShapeOverlay(primaryDrawable, annotation, drawableIds);
                    } else if (annotation.getType() == AnnotationType.STAMP) {
                        factory = new StampOverlay(primaryDrawable, annotation, drawableIds);
                    }
                } else {
                    // A cached overlay is refreshed in place rather than rebuilt.
                    factory.refresh();
                }

                if (factory != null) {
                    listItems.add(factory);
                }
            }
        }

        if (factories != null) {
            // Removes the reused overlays, leaving only cached ones not produced in this pass.
            factories.removeAll(listItems);
            // Releases overlays whose annotations are no longer on this page.
            for (OverlayDrawable staleFactory : factories) {
                staleFactory.release();
            }
        }
        // Caches a copy, so the list handed to the caller is never changed by the removeAll on a
        // later call.
        factoriesByPage.put(pageIndex, new ArrayList<>(listItems));
        return listItems;
    }

    @Override
    public void onAnnotationZOrderChanged(
        int index,
        List<PdfAnnotation> oldOrder,
        List<PdfAnnotation> newOrder) {
        // Z-order changes always trigger a rebuild, without the kk.n check used for creation and
        // removal.
        notifyDrawablesChanged();
    }

    /**
     * Changes to an existing annotation reach its overlay through refresh on the next
     * getDrawablesForPage call.
     */
    @Override
    public void onAnnotationUpdated(PdfAnnotation annotation) {
        /* do nothing */
    }

    @Override
    public void onAnnotationCreated(PdfAnnotation annotation) {
        if (com.pspdfkit.internal.kk.n(annotation)) {
            notifyDrawablesChanged();
        }
    }

    @Override
    public void onAnnotationRemoved(PdfAnnotation annotation) {
        if (com.pspdfkit.internal.kk.n(annotation)) {
            notifyDrawablesChanged();
        }
    }
}
