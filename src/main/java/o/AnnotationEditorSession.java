/*
 * Opens or reattaches an annotation editor fragment, found under the "PSPDFKit.AnnotationEditor"
 * tag in a PdfFragment's fragment manager, and wraps it in a session. The session holds that
 * editor and fragment manager. create chooses the editor for an annotation, reuses or instantiates
 * the fragment, then hands it the PdfFragment, the listener and the annotation. attach only reuses
 * a fragment that is already present. Both return null when there is no editor fragment or the
 * PdfFragment has no document.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.PdfFragment;

public class AnnotationEditorSession {
    /**
     * Starts as null and is assigned by callers after the session is built.
     */
    public OnDismissListener dismissListener;
    public com.pspdfkit.internal.a1 editor;
    public final FragmentManager fragmentManager;

    public interface OnDismissListener {
        void onAnnotationEditorDismissed(AnnotationEditorSession annotationEditorSession, boolean dismissed);
    }

    private AnnotationEditorSession(com.pspdfkit.internal.a1 editor, FragmentManager fragmentManager) {
        this.editor = editor;
        this.fragmentManager = fragmentManager;
        // Every session, from create or attach, registers an EditorDismissHandler bound to itself
        // with its editor at construction.
        editor.a(new EditorDismissHandler(this));
    }

    /** Reattaches to an editor fragment that is already shown, if any. */
    public static AnnotationEditorSession attach(PdfFragment pdfFragment, com.pspdfkit.internal.sh onEditRecordedListener) {
        com.pspdfkit.internal.ik.a(onEditRecordedListener, "onEditRecordedListener");
        // getFragmentManager is null while the PdfFragment is not attached, so that case returns
        // null instead of letting requireFragmentManager throw.
        if (pdfFragment.getFragmentManager() != null) {
            com.pspdfkit.internal.a1 editor = (com.pspdfkit.internal.a1) pdfFragment.requireFragmentManager().findFragmentByTag("PSPDFKit.AnnotationEditor");
            // No tagged fragment, or no loaded document, means there is nothing to reattach, so
            // the result is null.
            if (editor != null && pdfFragment.getDocument() != null) {
                editor.a(pdfFragment, onEditRecordedListener);
                return new AnnotationEditorSession(editor, pdfFragment.requireFragmentManager());
            }
            return null;
        }
        return null;
    }

    /**
     * Any fragment already under the tag is returned whatever its class, so cls is only used when
     * none exists. A new instance is not added to the fragment manager here.
     */
    private static com.pspdfkit.internal.a1 findOrCreateEditor(Class<? extends com.pspdfkit.internal.a1> cls, FragmentManager fragmentManager) {
        com.pspdfkit.internal.a1 editor = (com.pspdfkit.internal.a1) fragmentManager.findFragmentByTag("PSPDFKit.AnnotationEditor");
        if (editor == null) {
            try {
                // Reflection needs a public no-argument constructor, and any failure is rethrown
                // as IllegalStateException with the cause kept.
                return cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (Exception e) {
                throw new IllegalStateException("Could not instantiate annotation editor fragment. Fragment requires a public empty constructor!", e);
            }
        }
        return editor;
    }

    public static AnnotationEditorSession create(AnnotationModel annotation, PdfFragment pdfFragment, com.pspdfkit.internal.sh onEditRecordedListener) {
        com.pspdfkit.internal.a1 editor;
        com.pspdfkit.internal.ik.a(annotation, "annotation");
        com.pspdfkit.internal.ik.a(pdfFragment, "fragment");
        com.pspdfkit.internal.ik.a(onEditRecordedListener, "onEditRecordedListener");
        AnnotationEditorSession session = null;
        // Annotations with instant comments get the eh editor. Otherwise editor stays null unless
        // the check below matches.
        if (annotation.annotationInfo.hasInstantComments()) {
            editor = findOrCreateEditor(com.pspdfkit.internal.eh.class, pdfFragment.requireFragmentManager());
        } else {
            editor = null;
        }
        // This check can also select the editor, using the same eh class, so an annotation
        // matching both branches just repeats the same lookup.
        if (com.pspdfkit.internal.kk.n(annotation) || annotation.getType() == AnnotationType.NOTE || (annotation.getType() == AnnotationType.FREETEXT && com.pspdfkit.internal.uf.j().b(pdfFragment.getConfiguration()))) {
            editor = findOrCreateEditor(com.pspdfkit.internal.eh.class, pdfFragment.requireFragmentManager());
        }
        // With no editor chosen, or no document, session stays null and create returns null.
        if (editor != null && pdfFragment.getDocument() != null) {
            AnnotationEditorSession annotationEditorSession = new AnnotationEditorSession(editor, pdfFragment.requireFragmentManager());
            // The PdfFragment and listener are passed through b before the annotation is passed
            // through a.
            editor.b(pdfFragment, onEditRecordedListener);
            editor.a(annotation);
            session = annotationEditorSession;
        }
        return session;
    }
}
