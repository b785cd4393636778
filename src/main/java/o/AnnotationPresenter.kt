/*
 * Runs a PDF viewer screen. It answers toolbar, lifecycle, document and annotation-mode callbacks
 * by toggling view panels, and it turns features on or off from the flags of the optional nav doc.
 * After a document loads, annotations fetched from the backend become highlight and note
 * annotations on it. When creation or editing mode ends with changes, every note and highlight is
 * written into a map and posted back. onResume registers the listeners and the toolbar; onPause
 * undoes that only when the loaded document has no unsaved changes, and the three save callbacks
 * call onPause again.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.pspdfkit.annotations.Annotation as PspdfkitAnnotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.HighlightAnnotation
import com.pspdfkit.annotations.NoteAnnotation
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.preferences.AnnotationPrefs
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotation
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.pdf.PdfAnnotationType
import com.prirero.android.models.pdf.PdfRect
import com.prirero.android.models.pdf.QuadPoints
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.ShareDocumentEvent
import common.AnnotationModes
import core.RealService
import common.AppLog
import o.ReflectionCache as ReflectiveCalls
import common.CreationController as AnnotationCreationMode
import common.DocumentEventListener as DocumentListener
import common.EditingController as AnnotationEditingMode
import common.LoadedDocument as PdfDocument
import common.TextSelectionHandler as TextSelectionMode
import common.TextSelectionModes
import java.io.IOException
import java.lang.reflect.Method
import java.util.EnumSet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the listener for the toolbar, the document and all three mode-change sources. A null
 * docNavDoc disables editing and skips annotation loading, but search and sharing stay enabled.
 */
class AnnotationPresenter(
    private val view: PdfContract.PdfView,
    private val docNavDoc: DocumentNavDoc?
) : PdfContract.ToolbarListener, DocumentListener, AnnotationModes.CreationModeChangeListener,
    AnnotationModes.EditingModeChangeListener, TextSelectionModes.ModeChangeListener {

    private val repository = EventSource.repository()
    private val context = PrireRoApplication.instance

    /**
     * Assigned only in onDocumentLoaded. onPause and onShareClicked check that it is initialized,
     * but onCreateClicked and the mode-exit callbacks read it directly, so they must only run
     * after a document has loaded.
     */
    private lateinit var document: PdfDocument
    /**
     * Read again from the application context on every onResume.
     */
    private lateinit var prefs: AnnotationPrefs

    /**
     * Zero-based page index, kept current by onPageChanged. onCreateClicked reads it to decide
     * whether text highlighting is offered.
     */
    private var currentPage = 0
    /**
     * Set by onSaveViewState and cleared by onRestoreViewState after the panel is shown again; the
     * search flag below works the same way.
     */
    private var gridVisibleBeforeSave = false
    private var searchVisibleBeforeSave = false

    /**
     * Mirrors the four registrations made in onResume and is called only from onPause.
     */
    private fun unregisterListeners() {
        view.unregisterDocumentListener(this)
        view.unregisterAnnotationCreationModeChangeListener(this)
        view.unregisterAnnotationEditingModeChangeListener(this)
        view.unregisterTextSelectionModeChangeListener(this)
    }

    /////////////////////////////////////////
    // ----- Menu Callbacks
    /////////////////////////////////////////

    override fun onPause() {
        // Teardown is skipped while the document has unsaved changes, so the controllers and
        // toolbar stay bound. The save callbacks call onPause again to retry it once saving ends.
        if (::document.isInitialized && !document.wasModified()) {
            view.unbindAnnotationEditingController()
            view.unbindAnnotationCreationController()
            view.unbindTextSelectionController()
            view.removeToolbar()
            unregisterListeners()
        }

        // Runs whatever the document state is, undoing the unspecified orientation that onResume
        // may have set.
        view.setOrientationPortraitMode()
    }

    override fun onSearchClicked() {
        // Search, grid and creation panels exclude each other: opening or toggling one first hides
        // the other two.
        view.hideGridView()
        view.hideCreationView()

        if (view.isSearchViewVisible) {
            view.hideSearchView()
        } else {
            view.showSearchView()
        }
    }

    override fun onGridClicked() {
        view.hideSearchView()
        view.hideCreationView()

        if (view.isGridViewVisible) {
            view.hideGridView()
        } else {
            view.showGridView()
        }
    }

    override fun onCreateClicked() {
        view.hideSearchView()
        view.hideGridView()
        view.hideToolbar()
        view.showCreationView()

        // A page with no extractable text, such as an image-only page, gets text highlighting
        // disabled because nothing can be selected on it.
        if (document.getPageText(currentPage).isNotEmpty()) {
            view.enableTextHighlight()
        } else {
            view.disableTextHighlight()
        }
    }

    override fun onShareClicked() {
        if (::document.isInitialized) {
            try {
                // Saving first makes the shared file include the latest annotations. IO and
                // license failures are only logged, and sharing goes on with the document as last
                // saved.
                document.saveIfModified()
            } catch (e: IOException) {
                AppLog.error(e.message)
            } catch (e: InvalidPSPDFKitLicenseException) {
                AppLog.error(e.message)
            }

            val shareManager = RealService.getInstance()
            val shareEvent = ShareDocumentEvent(docNavDoc)
            // The analytics event is sent only when the service reports that this event should be
            // tracked.
            if (RealService.shouldTrack(shareEvent)) {
                shareManager.trackEvent(shareEvent)
            }
            view.showShareView(docNavDoc?.title ?: "")
        }
    }

    override fun onBackPressed(): Boolean {
        var handled = true
        // Each press closes only the first visible panel, in the order creation, grid, search.
        // Returning false when none is open lets the caller perform its default back action.
        when {
            view.isCreationViewVisible -> view.hideCreationView()
            view.isGridViewVisible -> view.hideGridView()
            view.isSearchViewVisible -> view.hideSearchView()
            else -> handled = false
        }

        return handled
    }

    override fun onSaveViewState() {
        // The flags are only ever set here, so a panel stays marked until onRestoreViewState
        // reshows it. The creation view is closed instead and is never restored.
        if (view.isGridViewVisible) {
            gridVisibleBeforeSave = true
        }

        if (view.isSearchViewVisible) {
            searchVisibleBeforeSave = true
        }

        if (view.isCreationViewVisible) {
            view.hideCreationView()
        }
    }

    override fun onRestoreViewState() {
        if (gridVisibleBeforeSave) {
            gridVisibleBeforeSave = false
            view.showGridView()
        }

        if (searchVisibleBeforeSave) {
            searchVisibleBeforeSave = false
            view.showSearchView()
        }
    }

    /////////////////////////////////////////
    // ---- Pdf View Listener Callbacks
    /////////////////////////////////////////

    override fun onDocumentLoaded(document: PdfDocument) {
        // The page bar, search view and thumbnail grid receive the document before it is stored
        // for the other callbacks.
        view.setZenroVoDocument(document)
        view.setModularSearchViewDocument(document)
        view.setThumbnailGridDocument(document)
        this.document = document

        // Remote annotations load only when a nav doc exists and allows annotations. With no nav
        // doc a warning is logged; with annotations disallowed a toast is shown.
        if (docNavDoc == null) {
            AppLog.warn("Annotations not allowed")
        } else if (docNavDoc.isAnyAnnotationsAllowed) {
            if (docNavDoc != null) {
                // Each load gets a fresh main-thread scope with its own Job, so nothing here ties
                // it to the screen's lifetime. Any exception, including one from the URL lookup or
                // the docId read, is only logged by the handler.
                CoroutineScope(Job() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable -> AppLog.error(throwable) }) {
                    val coreService = EventSource.eventService()
                    val event = coreService.event
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    val docId = docNavDoc!!.docId

                    // the annotation URL is built by a reflectively resolved method from the node URL, event id and doc id
                    val pdfAnnotationUrl = try {
                        // The resolved Method is cached under a fixed key shared with
                        // saveAnnotations, so the class and method lookup runs only while that
                        // cache slot is empty. invoke wraps exceptions thrown inside the target,
                        // and the catch rethrows their cause.
                        var method = ReflectiveCalls.methods[-798186469]
                        if (method == null) {
                            method = (ReflectiveCalls.loadClass(
                                (1452 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                                1882 - TextUtils.indexOf("", '0', 0, 0),
                                TextUtils.indexOf("", "") + 32
                            ) as Class<*>).getMethod(
                                "BuiltInFictitiousFunctionClassFactory",
                                String::class.java, String::class.java, String::class.java
                            )
                            ReflectiveCalls.methods[-798186469] = method
                        }
                        (method as Method).invoke(null, nodeUrl, eid, docId) as String
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    // The request runs on the service's own dispatcher. Any result other than
                    // Success is ignored, and the document then keeps only its local annotations.
                    val loadedResult = withContext(coreService.dispatcher) {
                        GetEventCall<PdfAnnotationDocument>(coreService, pdfAnnotationUrl)
                    }
                    when (loadedResult) {
                        is NetworkResult.Success -> {
                            val loadedDocument = loadedResult.data
                            // Highlights are added before notes; both helpers suspend after each
                            // added annotation to notify the view.
                            collectHighlights(document, loadedDocument)
                            collectNotes(document, loadedDocument)
                        }
                        else -> Unit
                    }
                }
            }
        } else {
            view.showToastMessage("Annotations not allowed")
        }

        // A single-page document hides the page bar, whatever the nav doc settings are.
        if (document.pageCount == 1) {
            view.hideZenroVo()
        }
    }

    /**
     * All three save outcomes retry the onPause teardown. After a failed save the document may
     * still count as modified, and then the teardown is skipped again.
     */
    override fun onDocumentSaved(document: PdfDocument) {
        onPause()
    }

    override fun onDocumentSaveFailed(document: PdfDocument, throwable: Throwable) {
        AppLog.debug("onDocumentSaveFailed: " + throwable.message)
        onPause()
    }

    override fun onDocumentSaveCancelled(document: PdfDocument) {
        onPause()
    }

    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        motionEvent: MotionEvent?,
        pointF: PointF?,
        annotation: PspdfkitAnnotation?
    ): Boolean {
        // While the creation view is open, taps return true, so they are consumed without toggling
        // the chrome. Otherwise the toolbar toggles and false reports the click as unhandled.
        return if (view.isCreationViewVisible) {
            true
        } else {
            if (view.isToolbarVisible) {
                view.hideToolbar()
            } else {
                view.showToolbar()
            }

            // The page bar toggles on every tap when there is no nav doc, and otherwise only when
            // the nav doc enables it.
            if (docNavDoc == null) {
                if (view.isZenroVoVisible) {
                    view.hideZenroVo()
                } else {
                    view.showZenroVo()
                }
            } else if (docNavDoc.isPageBarEnabled) {
                if (view.isZenroVoVisible) {
                    view.hideZenroVo()
                } else {
                    view.showZenroVo()
                }
            }

            false
        }
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        currentPage = pageIndex
    }

    /////////////////////////////////////////
    // ---- Listeners
    /////////////////////////////////////////

    override fun onEnterAnnotationCreationMode(mode: AnnotationCreationMode) {
        // Entering a mode binds its controller and hides the toolbar; the matching exit unbinds it
        // and shows the toolbar again.
        view.bindAnnotationCreationController(mode)
        view.hideToolbar()
    }

    override fun onChangeAnnotationCreationMode(mode: AnnotationCreationMode) {

    }

    override fun onExitAnnotationCreationMode(mode: AnnotationCreationMode) {
        // Leaving creation or editing mode is the only trigger for uploading annotations, and the
        // upload happens only when the document reports modifications.
        if (document.wasModified()) {
            saveAnnotations(document)
        }

        view.unbindAnnotationCreationController()
        view.showToolbar()
    }

    override fun onEnterAnnotationEditingMode(mode: AnnotationEditingMode) {
        // Editing and text selection also show the page bar, while creation mode leaves it as it
        // is.
        view.bindAnnotationEditingController(mode)
        view.hideToolbar()
        view.showZenroVo()
    }

    override fun onChangeAnnotationEditingMode(mode: AnnotationEditingMode) {

    }

    override fun onExitAnnotationEditingMode(mode: AnnotationEditingMode) {
        if (document.wasModified()) {
            saveAnnotations(document)
        }

        view.unbindAnnotationEditingController()
        view.showToolbar()
    }

    /**
     * Unlike the two annotation modes, leaving text selection never triggers a save.
     */
    override fun onEnterTextSelectionMode(mode: TextSelectionMode) {
        view.bindTextSelectionController(mode)
        view.hideToolbar()
        view.showZenroVo()
    }

    override fun onExitTextSelectionMode(mode: TextSelectionMode) {
        view.unbindTextSelectionController()
        view.showToolbar()
    }

    /////////////////////////////////////////
    // ----- Activity lifecycle
    /////////////////////////////////////////

    override fun onResume() {
        prefs = AnnotationPrefs.from(context)

        // Seeds the creator name from the event's representation name only when the lookup for
        // that key returns null, a nav doc exists and the event is initialized. A name already
        // stored is never overwritten.
        if (prefs.preferences.a("pref_annotation_creator_name", null) == null && docNavDoc != null && EventSource.eventService().isEventInitialized()) {
            val representationName = EventSource.eventService().event.representationName
            prefs.preferences
                .a()
                .putString("pref_annotation_creator_name", representationName)
                .apply()
        }

        // These registrations pair with unregisterListeners, which onPause calls only when the
        // document is unmodified.
        view.registerDocumentListener(this)
        view.registerAnnotationCreationModeChangeListener(this)
        view.registerAnnotationEditingModeChangeListener(this)
        view.registerTextSelectionModeChangeListener(this)
        view.addToolbar()

        // The grid is unavailable without a nav doc and for documents used with live slides or
        // live voting.
        if (docNavDoc == null || docNavDoc.isLiveSlidesEnabled || docNavDoc.isLiveVotingEnabled) {
            view.disableGrid()
        } else {
            view.enableGrid()
        }

        // Without a nav doc, search and sharing default to enabled, while editing below defaults
        // to disabled.
        if (docNavDoc == null) {
            view.enableSearch()
        } else {
            if (docNavDoc.isTextSearchEnabled) {
                view.enableSearch()
            } else {
                view.disableSearch()
            }
        }

        if (docNavDoc == null) {
            view.enableSharing()
        } else {
            if (docNavDoc.isFileSharingEnabled) {
                view.enableSharing()
            } else {
                view.disableSharing()
            }
        }

        if (docNavDoc != null && docNavDoc.isAnyAnnotationsAllowed) {
            view.enableEdit()
        } else {
            view.disableEdit()
        }

        // The page bar is hidden only when a nav doc explicitly disables it; without a nav doc it
        // stays visible.
        if (docNavDoc != null && !docNavDoc.isPageBarEnabled) {
            view.hideZenroVo()
        }

        // QnA is disabled in every case.
        view.disableQnA()

        view.setToolbarTitle(docNavDoc?.title ?: "")

        // Rotation is freed unless the nav doc asks for portrait only; onPause always resets to
        // portrait.
        if (docNavDoc == null || !docNavDoc.isPortraitOnly) {
            view.setOrientationUnspecified()
        }
    }

    private fun saveAnnotations(document: PdfDocument) {
        // Uses the same kind of fire-and-forget main scope and URL resolution as the load in
        // onDocumentLoaded. It posts the complete current note and highlight set, not only the
        // changes, wrapped in a body of the form doc to map.
        CoroutineScope(Job() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable ->
            AppLog.error(
                throwable
            )
        }) {
            val coreService = EventSource.eventService()
            val event = coreService.event
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val docId = docNavDoc!!.docId

            // the annotation URL is built by a reflectively resolved method from the node URL, event id and doc id
            val annotationUrl = try {
                var method = ReflectiveCalls.methods[-798186469]
                if (method == null) {
                    method = (ReflectiveCalls.loadClass(
                        (View.MeasureSpec.getSize(0) + 1452).toChar(),
                        1883 - Color.blue(0),
                        32 - TextUtils.getTrimmedLength("")
                    ) as Class<*>).getMethod(
                        "BuiltInFictitiousFunctionClassFactory",
                        String::class.java, String::class.java, String::class.java
                    )
                    ReflectiveCalls.methods[-798186469] = method
                }
                (method as Method).invoke(null, nodeUrl, eid, docId) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Builds the request body on the main thread before the network call moves to the
            // service dispatcher.
            val annotationsMap = buildDocumentMap(document)
            val annotations: MutableMap<String, Any> = LinkedHashMap()
            annotations["doc"] = annotationsMap

            val result = withContext(coreService.dispatcher) {
                SimpleHeadersRequest<Map<String, Any>, PdfAnnotationAnswer>(coreService, annotationUrl, annotations)
            }
            when (result) {
                is NetworkResult.Success -> {
                    val data = result.data
                    // if the doc was created, keep its id on the nav doc
                    if (data!!.documentStatus == "created") {
                        docNavDoc!!.docId = data.documentId
                    }
                }
                is NetworkResult.Error -> {
                    // Errors appear as a toast and a log entry; any other non-success result is
                    // ignored silently.
                    view.showToastMessage("Error while trying to save the pdf annotations")
                    AppLog.error(result.exception)
                }
                else -> Unit
            }
        }
    }

    private suspend fun collectHighlights(pdfDocument: PdfDocument, document: PdfAnnotationDocument) {
        // Only entries whose type string equals the highlight type are used. Each becomes one
        // HighlightAnnotation with at most one rect.
        val annotations = document.annotations.filter {
            it.type == PdfAnnotationType.HIGHLIGHT.stringValue
        }

        for (annotation in annotations) {
            val rects: MutableList<RectF> = ArrayList()
            val pdfAnnotation = annotation.highlightPdfRect
            if (pdfAnnotation != null) {
                // X values give left and right, upperRightY gives top and lowerLeftY gives bottom.
                // For example, lowerLeft (10, 20) and upperRight (110, 40) give RectF(10, 40, 110,
                // 20), which initHightlightAnnotation maps back to the same lowerLeft and
                // upperRight coordinates.
                val rect = RectF(
                    pdfAnnotation.lowerLeftX.toFloat(),
                    pdfAnnotation.upperRightY.toFloat(),
                    pdfAnnotation.upperRightX.toFloat(),
                    pdfAnnotation.lowerLeftY.toFloat()
                )
                rects.add(rect)
            }

            // The stored page number is reduced by one to form the page index, so 3 becomes 2.
            // Without a stored rect, the highlight is created with an empty rect list.
            val highlight = HighlightAnnotation(
                annotation.page - 1, rects
            )
            // The same internal property call is made on each note in collectNotes before it is
            // added.
            highlight.internalState.a(10, com.pspdfkit.internal.k5.d(-256))
            highlight.contents = annotation.contents
            pdfDocument.annotationProvider.addAnnotationToPage(highlight)

            // The view is told about each highlight as soon as it is added, subject to the
            // permission check in notifyAnnotationChanged.
            withContext(Dispatchers.Main) {
                notifyAnnotationChanged(highlight)
            }
        }
    }

    private suspend fun collectNotes(pdfDocument: PdfDocument, document: PdfAnnotationDocument) {
        val annotations = document.annotations.filter {
            it.type == PdfAnnotationType.TEXT.stringValue
        }

        for (annotation in annotations) {
            val bounds: RectF
            val x: Float? = annotation.notePosX
            val y: Float? = annotation.notePosY

            // Notes get a fixed 30 by 30 box at their stored position; for example, (100, 200)
            // gives RectF(100, 200, 130, 230). If either coordinate is missing, the box sits at
            // the origin.
            if (x != null && y != null) {
                bounds = RectF(x, y, x + 30, y + 30)
            } else {
                bounds = RectF(0f, 0f, 30f, 30f)
            }

            // As with highlights, the page number minus one is the page index.
            val note = NoteAnnotation(annotation.page - 1, bounds, annotation.contents, "Note")
            note.internalState.a(10, com.pspdfkit.internal.k5.d(-256))
            pdfDocument.annotationProvider.addAnnotationToPage(note)

            withContext(Dispatchers.Main) {
                notifyAnnotationChanged(note)
            }
        }
    }

    /**
     * Retrieve all the annotations from this [PdfDocument], construct their json object and put it into a mutable map
     *
     * @return  The json map containing all annotations of a [PdfDocument], or an empty map without a nav doc
     */
    private fun buildDocumentMap(pdfDocument: PdfDocument): Map<String, Any> {
        // Without a nav doc there is no target document, so an empty map is returned and sent as
        // the doc value.
        if (docNavDoc == null) {
            return emptyMap()
        }

        val document = LinkedHashMap<String, Any>()
        // A document not yet stored on the backend has no docId, so both id keys are left out.
        // They appear once saveAnnotations records the created id.
        if (docNavDoc.docId != null) {
            document["_id"] = docNavDoc.docId!!
            document["fp_ext_id"] = docNavDoc.docId!!
        }

        document["parent_doc_id"] = docNavDoc.parentDocId
        document["fp_owner"] = EventSource.eventService().event.pid
        document["type"] = "pdf"
        document["fp_type"] = "note"
        val annotations = ArrayList<PdfAnnotation>()

        // Only note and highlight annotations are exported. Each one goes through both converters,
        // and each converter ignores the other type.
        val docAnnotations = pdfDocument.annotationProvider
            .getAllAnnotationsOfType(EnumSet.of(AnnotationType.NOTE, AnnotationType.HIGHLIGHT))
        for (annotation in docAnnotations) {
            // convert each annotation to the backend model
            initHightlightAnnotation(annotation, annotations)
            initNoteAnnotation(annotation, annotations)
        }

        document["annotations"] = annotations

        return document
    }

    private fun initHightlightAnnotation(
        annotation: PspdfkitAnnotation,
        annotations: ArrayList<PdfAnnotation>
    ) {
        // Each rect of a highlight becomes its own entry, and all of them share one id, so a
        // highlight with three rects yields three entries. The id is the internal value plus one,
        // so 4 gives 5. updatedAt is that timestamp divided by 1000 with truncation, so 5432 gives
        // 5, and null gives 0.
        if (annotation.annotationType == AnnotationType.HIGHLIGHT) {
            val highlightAnnotation = annotation as HighlightAnnotation
            val rects =
                highlightAnnotation.rects.mapIndexed { _, rect ->
                    annotations.add(
                        PdfAnnotation(
                            id = annotation.internalState.a(1, Int.MIN_VALUE) + 1,
                            rects = listOf(
                                QuadPoints(
                                    lowerLeftX = rect.left,
                                    lowerLeftY = rect.top,
                                    lowerRightX = rect.right,
                                    lowerRightY = rect.top,
                                    upperLeftX=rect.left,
                                    upperLeftY = rect.bottom,
                                    upperRightX = rect.right,
                                    upperRightY = rect.bottom
                                )
                            ),
                            type = PdfAnnotationType.HIGHLIGHT.stringValue,
                            updatedAt = highlightAnnotation.internalState.b(7)?.time?.div(1_000) ?: 0,
                            author = highlightAnnotation.author,
                            coordinates = PdfRect(
                                lowerLeftX = rect.left,
                                lowerLeftY = rect.bottom,
                                upperRightX = rect.right,
                                upperRightY = rect.top
                            ),
                            creatorName = highlightAnnotation.creatorName ?: ""
                        )
                    )
                }
        }
    }

    private fun initNoteAnnotation(
        annotation: PspdfkitAnnotation,
        annotations: ArrayList<PdfAnnotation>
    ) {
        // A note exports the left and top of its bounding box, the same corner collectNotes uses
        // to place it. Missing contents or creator name become empty strings; id and updatedAt
        // follow the highlight rules.
        if (annotation.annotationType == AnnotationType.NOTE) {
            val noteAnnotation = annotation as NoteAnnotation
            annotations.add(
                PdfAnnotation(
                    id = annotation.internalState.a(1, Int.MIN_VALUE) + 1,
                    type = PdfAnnotationType.TEXT.stringValue,
                    updatedAt = annotation.internalState.b(7)?.time?.div(1_000) ?: 0,
                    notePosX = annotation.getBoundingBox(null).left,
                    notePosY = annotation.getBoundingBox(null).top,
                    contents = noteAnnotation.contents ?: "",
                    creatorName = noteAnnotation.creatorName ?: ""
                )
            )
        }
    }

    /**
     * Helper method to notify a change in PspdfkitAnnotation
     * @param annotation        The changed annotation
     */
    private fun notifyAnnotationChanged(annotation: PspdfkitAnnotation) {
        // Notes and highlights both pass through the highlight permission. Without a nav doc
        // nothing is shown or reported.
        if (docNavDoc != null) {
            if (docNavDoc.isHighlightAnnotationsAllowed) {
                view.notifyAnnotationHasChanged(annotation)
            } else {
                view.showToastMessage("Annotations not allowed!")
            }
        }
    }

    companion object
}
