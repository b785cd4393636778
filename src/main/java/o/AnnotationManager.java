/*
 * Declares the contract for reading, adding, removing and reordering annotations on document
 * pages, with many operations offered both as a blocking call and as an asynchronous variant
 * returning an RxJava Observable or another handle type. Callers register AnnotationListener
 * instances to hear about created, removed, updated and reordered annotations. A static flag, set
 * through loadAnnotationTypes, makes the AnnotationType enum load when this interface is
 * initialised.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.AnnotationZIndexMove;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public interface AnnotationManager {
    /**
     * Evaluated once, when the interface is initialised, so the enum load happens as a side effect
     * of that initialisation.
     */
    public static final boolean annotationTypesLoaded = loadAnnotationTypes();

    public interface AnnotationListener {
        void onAnnotationCreated(enableDefaultTypingAsProperty annotation);

        void onAnnotationRemoved(enableDefaultTypingAsProperty annotation);

        void onAnnotationUpdated(enableDefaultTypingAsProperty annotation);

        /**
         * Receives the page's annotation order as two lists, before and after the change, for the
         * one page index given.
         */
        void onAnnotationZOrderChanged(int pageIndex, List<enableDefaultTypingAsProperty> oldOrder, List<enableDefaultTypingAsProperty> newOrder);
    }

    // Touches every AnnotationType constant so the enum is initialised up front.
    static boolean loadAnnotationTypes() {
        EnumSet.allOf(AnnotationType.class);
        // Always true, so the flag only records that the load ran.
        return true;
    }

    void addAnnotationToPage(enableDefaultTypingAsProperty annotation);

    FilteringParserDelegate addAnnotationToPageAsync(enableDefaultTypingAsProperty annotation);

    void addOnAnnotationUpdatedListener(AnnotationListener annotationListener);

    List<enableDefaultTypingAsProperty> getAllAnnotationsOfType(EnumSet<AnnotationType> types);

    Observable<enableDefaultTypingAsProperty> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types);

    /**
     * Overload limited by a start page and a page count rather than covering the whole document.
     */
    Observable<enableDefaultTypingAsProperty> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types, int startPage, int pageCount);

    setDefaultVisibility<enableDefaultTypingAsProperty> getAnnotationAsync(int pageIndex, int objectNumber);

    List<enableDefaultTypingAsProperty> getAnnotations(int pageIndex);

    List<enableDefaultTypingAsProperty> getAnnotations(Collection<Integer> pageIndexes);

    Observable<List<enableDefaultTypingAsProperty>> getAnnotationsAsync(int pageIndex);

    Observable<List<enableDefaultTypingAsProperty>> getAnnotationsAsync(Collection<Integer> pageIndexes);

    int getZIndex(enableDefaultTypingAsProperty annotation);

    queryParameterName<Integer> getZIndexAsync(enableDefaultTypingAsProperty annotation);

    boolean hasUnsavedChanges();

    FilteringParserDelegate moveAnnotationAsync(enableDefaultTypingAsProperty annotation, AnnotationZIndexMove annotationZIndexMove);

    /**
     * Takes a target z index instead of a relative AnnotationZIndexMove.
     */
    FilteringParserDelegate moveAnnotationAsync(enableDefaultTypingAsProperty annotation, int zIndex);

    void removeAnnotationFromPage(enableDefaultTypingAsProperty annotation);

    FilteringParserDelegate removeAnnotationFromPageAsync(enableDefaultTypingAsProperty annotation);

    void removeOnAnnotationUpdatedListener(AnnotationListener annotationListener);
}
