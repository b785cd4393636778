/*
 * Forwards taps from an outline to a PdfFragment. Element taps run the element's action.
 * Annotation taps move to the annotation's page and select the annotation.
 */
package o;

import com.pspdfkit.ui.PdfFragment;

public final class FragmentDelegate implements OutlineListeners.OnElementTapListener, OutlineListeners.OnAnnotationTapListener {
    private final PdfFragment fragment;

    public FragmentDelegate(PdfFragment fragment) {
        com.pspdfkit.internal.ik.a(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public final void onElementTap(OutlineElement element) {
        ElementAction action = element.action;
        // Elements without an action do nothing when tapped.
        if (action != null) {
            this.fragment.executeAction(action);
        }
    }

    @Override
    public final void onAnnotationTap(OutlineAnnotation annotation) {
        // Page index of the annotation, negative when it has none
        int intValue = annotation.properties.a(1, Integer.MIN_VALUE).intValue();
        if (intValue >= 0) {
            // The page change and the selection are placed between beginNavigation and
            // endNavigation, so both happen inside one navigation bracket.
            this.fragment.beginNavigation();
            this.fragment.setPageIndex(intValue, false);
            this.fragment.setSelectedAnnotation(annotation);
            this.fragment.endNavigation();
        }
    }
}
