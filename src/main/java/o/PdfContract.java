/*
 * Declares both sides of the PDF screen as stateless interfaces. PdfView offers the toolbar,
 * panel, feature and listener controls that the presenter drives, and ToolbarListener takes the
 * view's lifecycle, click and back-press events. The presenter reaches the view only through these
 * calls, so a method added or changed here must be implemented on each side.
 */
package o;

import common.AnnotationModes;
import common.CreationController;
import common.DocumentEventListener;
import common.EditingController;
import common.LoadedDocument;
import common.TextSelectionHandler;
import common.TextSelectionModes;

/**
 * The PDF screen and its presenter: ShowPdfFragment is the view, AnnotationPresenter listens to
 * its toolbar and lifecycle.
 */
public interface PdfContract {

    /**
     * Each visibility getter here sits beside its show and hide calls (toolbar, ZenroVo, grid,
     * search and creation), so a caller can read the state before choosing which one to call.
     */
    interface PdfView {
        boolean isToolbarVisible();

        void showToolbar();

        void hideToolbar();

        boolean isZenroVoVisible();

        void showZenroVo();

        void hideZenroVo();

        void addToolbar();

        void removeToolbar();

        void setToolbarTitle(String title);

        /**
         * The enable and disable calls switch whether a feature is offered; disableQnA has no
         * enable counterpart.
         */
        void enableGrid();

        void disableGrid();

        void enableSearch();

        void disableSearch();

        void enableSharing();

        void disableSharing();

        void enableEdit();

        void disableEdit();

        void enableTextHighlight();

        void disableTextHighlight();

        void disableQnA();

        boolean isGridViewVisible();

        void showGridView();

        void hideGridView();

        boolean isSearchViewVisible();

        void showSearchView();

        void hideSearchView();

        boolean isCreationViewVisible();

        void showCreationView();

        void hideCreationView();

        void showShareView(String documentName);

        void showToastMessage(String message);

        void setOrientationUnspecified();

        void setOrientationPortraitMode();

        /**
         * Each of the three bind calls takes a controller for annotation creation, annotation
         * editing or text selection, and each has an unbind that takes no argument.
         */
        void bindAnnotationCreationController(CreationController controller);

        void unbindAnnotationCreationController();

        void bindAnnotationEditingController(EditingController controller);

        void unbindAnnotationEditingController();

        void bindTextSelectionController(TextSelectionHandler controller);

        void unbindTextSelectionController();

        /**
         * These three hand the same kind of LoadedDocument to the ZenroVo, modular search and
         * thumbnail grid panels.
         */
        void setZenroVoDocument(LoadedDocument document);

        void setModularSearchViewDocument(LoadedDocument document);

        void setThumbnailGridDocument(LoadedDocument document);

        /**
         * Listeners come in register and unregister pairs that take the same listener object, for
         * document events and for the three kinds of mode change.
         */
        void registerDocumentListener(DocumentEventListener listener);

        void unregisterDocumentListener(DocumentEventListener listener);

        void registerAnnotationCreationModeChangeListener(AnnotationModes.CreationModeChangeListener listener);

        void unregisterAnnotationCreationModeChangeListener(AnnotationModes.CreationModeChangeListener listener);

        void registerAnnotationEditingModeChangeListener(AnnotationModes.EditingModeChangeListener listener);

        void unregisterAnnotationEditingModeChangeListener(AnnotationModes.EditingModeChangeListener listener);

        void registerTextSelectionModeChangeListener(TextSelectionModes.ModeChangeListener listener);

        void unregisterTextSelectionModeChangeListener(TextSelectionModes.ModeChangeListener listener);

        void notifyAnnotationHasChanged(com.pspdfkit.annotations.Annotation annotation);
    }

    /**
     * The view calls these for its lifecycle (resume, pause, saving and restoring view state), for
     * its toolbar buttons and for the back key.
     */
    interface ToolbarListener {
        void onResume();

        void onPause();

        void onSearchClicked();

        void onGridClicked();

        void onCreateClicked();

        void onShareClicked();

        /**
         * The only call in this listener that returns a value: a boolean handed back to the view
         * for the back press.
         */
        boolean onBackPressed();

        void onSaveViewState();

        void onRestoreViewState();
    }
}
