/*
 * Shows a contextual toolbar for the annotation currently selected in an editing controller. Its
 * items depend on the annotation's type, the fragment configuration, the enabled share features
 * and the document's EXTRACT permission. attachController registers the view as an
 * annotation-updated and editing-mode listener, and also as an undo-history listener when undo is
 * enabled; detachController removes those listeners and drops the share helper. Attaching or an
 * editing-mode change rebuilds the item list and then refreshes visibility and undo/redo state,
 * while annotation updates and undo-history changes only refresh the existing items. Clicks are
 * routed by item id to the controller, the undo manager, the share helper or the paste manager.
 */
package o

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.pspdfkit.R
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.sound.AudioEncoding
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem
import java.util.ArrayList

/**
 * Implements three listener interfaces so one instance can be registered on both the annotation
 * manager and the undo manager. Item building, click handling and share checks all return early or
 * false while no controller is held.
 */
open class AnnotationToolbarView : ContextualToolbar<AnnotationEditingController>, AnnotationProvider.OnAnnotationUpdatedListener, AnnotationManager.OnAnnotationEditingModeChangeListener, OnUndoHistoryChangeListener {
    /**
     * Controller whose selected annotation drives item building and clicks;
     * onChangeAnnotationEditingMode replaces it on every mode change, including with null.
     */
    private var controller: AnnotationEditingController? = null
    /**
     * Controller the listeners were added to, kept apart from controller so detachController
     * removes them from that same annotation manager even after onChangeAnnotationEditingMode has
     * replaced or nulled controller.
     */
    private var listenedController: AnnotationEditingController? = null
    /**
     * Set by bindUndoManager only when the fragment configuration enables undo; while it is null,
     * undo and redo clicks and updateUndoRedoState do nothing.
     */
    private var undoManager: UndoManager? = null
    /**
     * Holds the object made on the most recent share click; detachController calls a() on it and
     * then drops it.
     */
    private var shareHelper: com.pspdfkit.internal.d2? = null
    /**
     * Drawable given to the grouped undo/redo item in buildMenuItems; updateUndoRedoState passes
     * the current can-undo and can-redo flags to it.
     */
    private var undoRedoDrawable: com.pspdfkit.internal.dq? = null

    /**
     * Normal and activated tint read from the theme in loadIcons and passed to every item built
     * here.
     */
    private var iconColor: Int = 0
    private var activeIconColor: Int = 0
    /**
     * Drawable resource ids read from the theme in loadIcons; each falls back to a built-in
     * drawable when the style doesn't set it.
     */
    private var editIconRes: Int = 0
    private var deleteIconRes: Int = 0
    private var shareIconRes: Int = 0
    private var noteIconRes: Int = 0
    private var noteCommentIconRes: Int = 0
    private var copyIconRes: Int = 0
    private var cutIconRes: Int = 0
    private var undoIconRes: Int = 0
    private var redoIconRes: Int = 0
    private var playIconRes: Int = 0
    private var recordIconRes: Int = 0

    /**
     * True only while a controller is held; onChangeAnnotationEditingMode can set it back to false
     * without a detach.
     */
    final override fun isControllerSet(): Boolean = controller != null

    /**
     * Each constructor hands its arguments to the toolbar superclass and then runs the same init,
     * so the id, icons, colors and grouping rule are set whichever way the view is created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * loadIcons must run first because the close button tint and applyIconColor both read
     * iconColor, which stays 0 until the theme has been read.
     */
    private fun init(context: Context) {
        this.id = R.id.pspdf__annotation_editing_toolbar
        this.loadIcons(context)
        closeButton.setIconColor(this.iconColor)
        this.applyIconColor(this.iconColor)
        this.setMenuItemGroupingRule(ServiceRequestProvider(this.context))
    }

    /**
     * Reverses attachController: listeners come off the annotation manager they were added to, and
     * the undo listener comes off the bound undo manager. Each field is nulled after use, so a
     * second call finds nothing left to remove.
     */
    fun detachController() {
        val listened = listenedController
        if (listened != null) {
            listened.annotationManager.removeOnAnnotationUpdatedListener(this)
            listened.annotationManager.removeOnAnnotationEditingModeChangeListener(this)
            this.controller = null
            listenedController = null
            // The undo listener is removed only when a listened controller existed, matching
            // bindUndoManager, which runs only from attachController.
            undoManager?.let { it ->
                it.removeOnUndoHistoryChangeListener(this)
                undoManager = null
            }
        }

        // Handled outside the controller branch, so a helper left from the last share click is
        // passed a() and dropped even when no controller is listened to.
        if (shareHelper != null) {
            shareHelper!!.a()
            shareHelper = null
        }
    }

    /**
     * Creation, removal and z-order callbacks are required by the listener interface but leave the
     * toolbar unchanged.
     */
    override fun onAnnotationCreated(annotation: Annotation) {

    }

    /**
     * Any update recalculates visibility and enabled states on the current items without
     * rebuilding the list, so an item that was never built stays absent until the next rebuild.
     */
    override fun onAnnotationUpdated(annotation: Annotation) {
        updateItemVisibility()
    }

    override fun onAnnotationRemoved(annotation: Annotation) {

    }

    override fun onAnnotationZOrderChanged(pageIndex: Int, oldOrder: MutableList<Annotation>, newOrder: MutableList<Annotation>) {

    }

    /**
     * Stores the new controller even when it is null. Only a non-null controller triggers a
     * rebuild, so on null the old items stay on screen while clicks and visibility updates are
     * ignored.
     */
    override fun onChangeAnnotationEditingMode(controller: AnnotationEditingController?) {
        // Tests the controller just passed in, not the one held before.
        val hadController = controller != null
        this.controller = controller
        if (hadController) {
            setMenuItems(buildMenuItems(controller!!))
            updateItemVisibility()
            updateUndoRedoState()
        }
    }

    /**
     * Entering and exiting the mode need no action here; each new controller is handled in
     * onChangeAnnotationEditingMode.
     */
    override fun onEnterAnnotationEditingMode(controller: AnnotationEditingController?) {

    }

    override fun onExitAnnotationEditingMode(controller: AnnotationEditingController?) {

    }

    /**
     * Listeners are registered and the undo manager is bound before items are built. This way
     * updateUndoRedoState already finds undoManager set when it runs on the first list.
     */
    fun attachController(controller: AnnotationEditingController) {
        this.controller = controller
        listenedController = controller
        controller.annotationManager.addOnAnnotationUpdatedListener(this)
        controller.annotationManager.addOnAnnotationEditingModeChangeListener(this)
        bindUndoManager()

        // controller was set just above, so this block runs on every attach; it repeats the
        // rebuild done in onChangeAnnotationEditingMode.
        this.controller?.let { it ->
            setMenuItems(buildMenuItems(it))
            updateItemVisibility()
            updateUndoRedoState()
        }
    }

    /**
     * Adjusts items already on the toolbar for the current selection. findMenuItem returns null
     * for any item not built for this annotation, and each such item is skipped.
     */
    private fun updateItemVisibility() {
        if (controller == null || controller!!.currentlySelectedAnnotation == null) {
            return
        }

        val colorItem: ContextualToolbarMenuItem? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_picker)
        if (colorItem != null) {
            // When the picker is shown, its icon is redrawn with the selected annotation's color;
            // annotations with locked contents get a disabled picker, not a hidden one.
            if (controller!!.shouldDisplayPicker()) {
                val isLocked = controller!!.currentlySelectedAnnotation!!.hasFlag(AnnotationFlags.LOCKEDCONTENTS)
                val colorForAnnotation = com.pspdfkit.internal.kk.a(controller!!.currentlySelectedAnnotation)
                colorItem.icon = com.pspdfkit.internal.h5.a(context, iconColor, colorForAnnotation)
                colorItem.isEnabled = !isLocked
                colorItem.visibility = View.VISIBLE
            } else {
                colorItem.visibility = View.GONE
            }
        }

        val deleteView: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_delete)
        // Delete is disabled for a locked annotation; whether copy and cut exist was already
        // decided in buildMenuItems.
        deleteView?.isEnabled = !controller!!.currentlySelectedAnnotation!!.isLocked()
        val shareView: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_share)
        // The share item exists whenever type and share features allow it, but canShare also needs
        // EXTRACT permission and content, so a note with empty contents shows a disabled share
        // item.
        shareView?.isEnabled = canShare()
        val playView: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_play)
        // Both audio items are built for every sound annotation; the controller decides here which
        // of the two stay visible.
        playView?.visibility = if (controller!!.shouldDisplayPlayAudioButton()) View.VISIBLE else View.GONE

        val recordView: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_record)
        recordView?.visibility = if (controller!!.shouldDisplayRecordAudioButton()) View.VISIBLE else View.GONE
    }

    /**
     * Returns items in a fixed order: undo, redo, undo/redo group, note, color picker, edit, play,
     * record, share, delete, copy, cut; copy and cut carry START position, all others END. With no
     * selection the list is empty, and in the simplified case only delete is returned.
     */
    private fun buildMenuItems(controller: AnnotationEditingController): MutableList<ContextualToolbarMenuItem> {
        val context = context
        val selectedAnnotation = controller.currentlySelectedAnnotation
        val pdfFragment = controller.fragment
        val menuItems = ArrayList<ContextualToolbarMenuItem>(4)
        if (selectedAnnotation == null) {
            return menuItems
        }

        // Both calls below run while holding the monitor of the object returned by uf.j().
        var simplifiedAnnotationEditingUiVisible = false
        val simplifiedUiHelper = com.pspdfkit.internal.uf.j()
        synchronized(simplifiedUiHelper) {
            simplifiedAnnotationEditingUiVisible = !simplifiedUiHelper.d() && simplifiedUiHelper.s()
        }

        // When the simplified UI flag is set and the property read with key 2000 is true, only
        // delete is offered and every later item is skipped.
        if (simplifiedAnnotationEditingUiVisible && selectedAnnotation.properties.a(2000, false)) {
            menuItems.add(
                    ContextualToolbarMenuItem.createSingleItem(
                            context,
                            R.id.pspdf__annotation_editing_toolbar_item_delete,
                            ThemeDrawables.getDrawable(context, deleteIconRes),
                            com.pspdfkit.internal.ye.a(context, R.string.pspdf__delete, null),
                            iconColor,
                            activeIconColor,
                            ContextualToolbarMenuItem.Position.END,
                            false)
            )

            return menuItems
        }

        val pdfConfiguration = controller.configuration

        // An annotation with instant comments gets the comment icon and title on its note and edit
        // items and loses picker, share, delete, copy and cut.
        val isInstantComment = selectedAnnotation.internalState.hasInstantComments()

        val ctrl = this.controller
        // Undo items appear only for non-file annotations, and only when undo is enabled or no
        // configuration is set.
        if (ctrl != null && ctrl.currentlySelectedAnnotation != null && ctrl.currentlySelectedAnnotation!!.type != AnnotationType.FILE && (pdfConfiguration == null || pdfConfiguration.isUndoEnabled())) {
            menuItems.add(
                    ContextualToolbarMenuItem.createSingleItem(
                            context,
                            R.id.pspdf__annotation_editing_toolbar_item_undo,
                            ThemeDrawables.getDrawable(context, undoIconRes),
                            com.pspdfkit.internal.ye.a(context, R.string.pspdf__undo, null),
                            iconColor,
                            activeIconColor,
                            ContextualToolbarMenuItem.Position.END,
                            false)
            )
            // A lone redo item is added only when redo is enabled too, or no configuration is set.
            val undoRedoEnabled = pdfConfiguration == null || pdfConfiguration.isRedoEnabled()
            if (undoRedoEnabled) {
                menuItems.add(
                        ContextualToolbarMenuItem.createSingleItem(
                                context,
                                R.id.pspdf__annotation_editing_toolbar_item_redo,
                                ThemeDrawables.getDrawable(context, redoIconRes),
                                com.pspdfkit.internal.ye.a(context, R.string.pspdf__redo, null),
                                iconColor,
                                activeIconColor,
                                ContextualToolbarMenuItem.Position.END,
                                false)
                )
            }

            // The same two checks as above are passed, with both icon ids, to the dq constructor,
            // and the instance is kept for updateUndoRedoState.
            val undoButtonEnabled = pdfConfiguration == null || pdfConfiguration.isUndoEnabled()
            val redoButtonEnabled = pdfConfiguration == null || pdfConfiguration.isRedoEnabled()
            this.undoRedoDrawable = com.pspdfkit.internal.dq(context, undoButtonEnabled, redoButtonEnabled, undoIconRes, redoIconRes)
            // This item reuses the undo id, so the list can hold two items with that id;
            // onMenuItemClick handles both, and the group id, as undo.
            val undoRedoItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    undoRedoDrawable!!,
                    com.pspdfkit.internal.ye.a(context, R.string.pspdf__undo, null),
                    iconColor,
                    activeIconColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
            )

            // Built with an empty submenu list and undoRedoItem as its shown item.
            val undoRedoGroup = ContextualToolbarMenuItem
                    .createGroupItem(R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                            ContextualToolbarMenuItem.Position.END,
                            false,
                            ArrayList<ContextualToolbarMenuItem>(),
                            undoRedoItem)

            // Submenu opening on click is turned off, and the group's id is handled as undo in
            // onMenuItemClick.
            undoRedoGroup.setOpenSubmenuOnClick(false)
            undoRedoGroup.setCloseSubmenuOnItemClick(false)
            menuItems.add(undoRedoGroup)
            // Passes the current flags into the drawable just made; attachController and
            // onChangeAnnotationEditingMode call this again after setMenuItems, so the new items'
            // enabled states are set as well.
            updateUndoRedoState()
        }

        val notesSupported = pdfFragment.getAnnotationConfiguration().isAnnotationPropertySupported(
                selectedAnnotation.type, AnnotationProperty.ANNOTATION_NOTE)

        // A note item needs the annotation configuration to support notes for this type, plus
        // either kk.n accepting the annotation or a free-text annotation whose fragment
        // configuration uf.j().b accepts.
        if ((com.pspdfkit.internal.kk.n(selectedAnnotation) && notesSupported) || selectedAnnotation.type === AnnotationType.FREETEXT && notesSupported && com.pspdfkit.internal.uf.j().b(pdfFragment.getConfiguration())) {
            val iconRes = if (isInstantComment) noteCommentIconRes else noteIconRes
            val titleRes = if (isInstantComment) R.string.pspdf__note_icon_comment else R.string.pspdf__edit_menu_note
            val notesItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                    ThemeDrawables.getDrawable(context, iconRes),
                    com.pspdfkit.internal.ye.a(context, titleRes, null),
                    iconColor,
                    activeIconColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
            )

            // Marked to show outside the submenu when possible, as are the play, record and share
            // items.
            notesItem.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(notesItem)
        }

        // Note and sound annotations never get a color picker, and neither do annotations with
        // instant comments.
        if (!isInstantComment && selectedAnnotation.type !== AnnotationType.NOTE && selectedAnnotation.type !== AnnotationType.SOUND) {
            val pickerItem = ContextualToolbarMenuItem.createSingleItem(context,
                    R.id.pspdf__annotation_editing_toolbar_item_picker,
                    com.pspdfkit.internal.h5.a(context,
                            iconColor,
                            activeIconColor),
                    com.pspdfkit.internal.ye.a(context, R.string.pspdf__edit_menu_color, null),
                    iconColor,
                    activeIconColor,
                    ContextualToolbarMenuItem.Position.END,
                    false)

            // Tinting is turned off so the icon keeps the annotation color that
            // updateItemVisibility draws into it.
            pickerItem.setTintingEnabled(false)
            menuItems.add(pickerItem)
        }

        // Note annotations get an edit item; a click on it opens the note editor through
        // openAnnotationEditor.
        if (selectedAnnotation.type === AnnotationType.NOTE) {
            val iconRes = if (isInstantComment) noteCommentIconRes else editIconRes
            val titleRes = if (isInstantComment) R.string.pspdf__note_icon_comment else R.string.pspdf__edit

            menuItems.add(ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_edit,
                    ThemeDrawables.getDrawable(context, iconRes),
                    com.pspdfkit.internal.ye.a(context, titleRes, null),
                    iconColor,
                    activeIconColor,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            )
        }

        // Play and record are both added here; updateItemVisibility later hides whichever the
        // controller says not to show.
        if (selectedAnnotation.type === AnnotationType.SOUND) {
            val playItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_play,
                    ThemeDrawables.getDrawable(context, playIconRes),
                    com.pspdfkit.internal.ye.a(context, R.string.pspdf__audio_play, null),
                    iconColor,
                    activeIconColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
            )

            playItem.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(playItem)
            val recordItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_record,
                    ThemeDrawables.getDrawable(context, recordIconRes),
                    com.pspdfkit.internal.ye.a(context, R.string.pspdf__audio_record, null),
                    iconColor,
                    activeIconColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
            )

            recordItem.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(recordItem)
        }

        // Presence depends on type and share features only; canShare then decides in
        // updateItemVisibility whether the item is enabled.
        if (!isInstantComment && (isTextOrNoteShareable() || isFileAnnotationSelected() || isImageShareable() || isSoundAnnotationSelected())) {
            val shareItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_share,
                    ThemeDrawables.getDrawable(context, shareIconRes),
                    com.pspdfkit.internal.ye.a(context, R.string.pspdf__share, null),
                    iconColor,
                    activeIconColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
            )

            shareItem.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(shareItem)
        }

        // File annotations and annotations with instant comments get no delete item here.
        if (!isInstantComment && this.controller != null && this.controller!!.currentlySelectedAnnotation != null && this.controller!!.currentlySelectedAnnotation!!.type != AnnotationType.FILE) {
            menuItems.add(
                    ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_delete,
                            ThemeDrawables.getDrawable(context, deleteIconRes),
                            com.pspdfkit.internal.ye.a(context, R.string.pspdf__delete, null),
                            iconColor,
                            activeIconColor,
                            ContextualToolbarMenuItem.Position.END,
                            false)
            )
        }

        // Copy needs copy-paste enabled in the fragment configuration and uf.d().a accepting the
        // annotation; cut additionally needs the annotation to be neither locked nor flagged
        // LOCKEDCONTENTS.
        if (!isInstantComment && this.controller != null && this.controller!!.fragment.getConfiguration().isCopyPasteEnabled() && this.controller!!.currentlySelectedAnnotation != null && com.pspdfkit.internal.uf.d().a(this.controller!!.currentlySelectedAnnotation)) {
            menuItems.add(
                    ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_copy,
                            ThemeDrawables.getDrawable(context, copyIconRes),
                            com.pspdfkit.internal.ye.a(context, R.string.pspdf__copy, null),
                            iconColor, activeIconColor, ContextualToolbarMenuItem.Position.START, false)
            )

            if (this.controller != null && this.controller!!.currentlySelectedAnnotation != null && !this.controller!!.currentlySelectedAnnotation!!.isLocked() && !this.controller!!.currentlySelectedAnnotation!!.hasFlag(AnnotationFlags.LOCKEDCONTENTS)) {
                menuItems.add(
                        ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_cut,
                                ThemeDrawables.getDrawable(context, cutIconRes),
                                com.pspdfkit.internal.ye.a(context, R.string.pspdf__cut, null),
                                iconColor, activeIconColor, ContextualToolbarMenuItem.Position.START, false)
                )
            }
        }

        return menuItems
    }

    /**
     * Decides whether sharing is enabled, and every branch also requires EXTRACT permission. Free
     * text and note need non-empty contents, file annotations an attached file, and stamps an
     * image. Sound needs audio data passing j() and property 10004 reading SIGNED, with SIGNED as
     * fallback. For example, a note whose contents are "" fails the first branch and matches none
     * of the others, so the result is false.
     */
    private fun canShare(): Boolean {
        if (isTextOrNoteShareable() && canExtractDocument() && controller != null && controller!!.currentlySelectedAnnotation != null && !TextUtils.isEmpty(controller!!.currentlySelectedAnnotation!!.contents)) {
            return true
        } else if (isFileAnnotationSelected() && canExtractDocument() && controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.FILE && (controller!!.currentlySelectedAnnotation as FileAnnotation).file != null) {
            return true
        } else if (isImageShareable() && canExtractDocument()) {
            return true
        } else if (isSoundAnnotationSelected() && canExtractDocument()) {
            if (controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.SOUND) {
                val soundAnnotation = controller!!.currentlySelectedAnnotation as SoundAnnotation
                if (soundAnnotation.audioData != null && soundAnnotation.audioData!!.j() && soundAnnotation.audioData != null && soundAnnotation.audioData!!.j()) {
                    return soundAnnotation.properties.a(10004,
                            AudioEncoding::class.java, AudioEncoding.SIGNED) == AudioEncoding.SIGNED
                }
            }
        }

        return false
    }

    /**
     * True for a selected file annotation when EMBEDDED_FILE_SHARING is enabled.
     */
    private fun isFileAnnotationSelected(): Boolean {
        return hasShareFeature(ShareFeatures.EMBEDDED_FILE_SHARING) && controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.FILE
    }

    /**
     * Only free text and note annotations qualify, each gated by its own share feature; every
     * other type returns false.
     */
    private fun isTextOrNoteShareable(): Boolean {
        if (controller == null || controller!!.currentlySelectedAnnotation == null) {
            return false
        } else if (controller!!.currentlySelectedAnnotation!!.type === AnnotationType.FREETEXT) {
            return hasShareFeature(ShareFeatures.FREE_TEXT_ANNOTATION_SHARING)
        } else if (controller!!.currentlySelectedAnnotation!!.type === AnnotationType.NOTE) {
            return hasShareFeature(ShareFeatures.NOTE_ANNOTATION_SHARING)
        } else {
            return false
        }
    }

    /**
     * Stamp annotations qualify only when they have an image and IMAGE_SHARING is enabled.
     */
    private fun isImageShareable(): Boolean {
        if (!hasShareFeature(ShareFeatures.IMAGE_SHARING)) {
            return false
        } else {
            if (controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.STAMP) {
                val stampAnnotation = controller!!.currentlySelectedAnnotation as StampAnnotation
                if (stampAnnotation.hasImage()) {
                    return true
                }
            }

            return false
        }
    }

    /**
     * True for a selected sound annotation when SOUND_SHARING is enabled.
     */
    private fun isSoundAnnotationSelected(): Boolean {
        return hasShareFeature(ShareFeatures.SOUND_SHARING) && controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.SOUND
    }

    /**
     * False without a controller or document; otherwise the document permissions must contain
     * EXTRACT.
     */
    private fun canExtractDocument(): Boolean {
        return controller != null && controller!!.fragment.getDocument() != null && controller!!.fragment.getDocument().getPermissions().contains(DocumentPermissions.EXTRACT)
    }

    /**
     * False without a controller, so every share check that uses it is false before attach.
     */
    private fun hasShareFeature(shareFeatures: ShareFeatures): Boolean {
        return controller != null && controller!!.fragment.getConfiguration().getEnabledShareFeatures().contains(shareFeatures)
    }

    /**
     * Routes a click by item id. If the clicked item has a BuiltInFictitiousFunctionClassFactory
     * item, that item is used instead for both the enabled check and the id; disabled items and a
     * missing controller are ignored.
     */
    final override fun onMenuItemClick(menuItem: ContextualToolbarMenuItem) {
        var menuItem = menuItem
        if (menuItem.BuiltInFictitiousFunctionClassFactory != null) {
            menuItem = menuItem.BuiltInFictitiousFunctionClassFactory!!
        }

        val ctrl = this.controller
        if (ctrl != null && menuItem.isEnabled) {
            val menuItemId = menuItem.id
            // The close button leaves the active mode through the controller.
            if (menuItemId == closeButton.id) {
                ctrl.exitActiveMode()
            } else if (menuItemId != R.id.pspdf__annotation_editing_toolbar_item_edit && menuItemId != R.id.pspdf__annotation_editing_toolbar_item_picker) {
                if (menuItemId == R.id.pspdf__annotation_editing_toolbar_item_annotation_note) {
                    openAnnotationEditor(true)
                } else if (menuItemId == R.id.pspdf__annotation_editing_toolbar_item_share) {
                    if (controller != null) {
                        val annotation = controller!!.currentlySelectedAnnotation
                        // canShare is checked again at click time, so a share starts only if the
                        // selection still qualifies; each share replaces the previous helper
                        // reference.
                        if (annotation != null && canShare()) {
                            val fragment = controller!!.fragment
                            shareHelper = com.pspdfkit.internal.d2.a(fragment, annotation)
                            shareHelper!!.b()
                        }
                    }
                } else if (menuItemId == R.id.pspdf__annotation_editing_toolbar_item_delete) {
                    controller!!.deleteCurrentlySelectedAnnotation()
                } else if (menuItemId != R.id.pspdf__annotation_editing_toolbar_item_undo && menuItemId != R.id.pspdf__annotation_editing_toolbar_group_undo_redo) {
                    if (menuItemId == R.id.pspdf__annotation_editing_toolbar_item_redo) {
                        if (undoManager != null && undoManager!!.canRedo()) {
                            undoManager!!.redo()
                        }
                    } else if (menuItemId == R.id.pspdf__annotation_editing_toolbar_item_play) {
                        controller!!.enterAudioPlaybackMode()
                    } else if (menuItemId == R.id.pspdf__annotation_editing_toolbar_item_record) {
                        controller!!.enterAudioRecordingMode()
                    } else {
                        // Copy and cut both need a selection and a paste manager; copy subscribes
                        // with a PasteCallback for this view, while cut subscribes without a
                        // callback.
                        val annotation = ctrl.currentlySelectedAnnotation
                        val pasteManager = controller!!.fragment.getInternal().getPasteManager()
                        if (annotation != null && pasteManager != null) {
                            if (menuItemId == R.id.pspdf__annotation_editing_toolbar_item_copy) {
                                pasteManager.a(annotation).subscribe(PasteCallback(this))
                            } else if (menuItem.id == R.id.pspdf__annotation_editing_toolbar_item_cut) {
                                pasteManager.b(annotation).subscribe()
                            }
                        }
                    }
                } else if (undoManager != null && undoManager!!.canUndo()) {
                    undoManager!!.undo()
                }
            } else {
                openAnnotationEditor(false)
            }

        }
    }

    /**
     * Binds only when undo is enabled, so a configuration with redo but not undo leaves
     * undoManager null and redo clicks do nothing.
     */
    private fun bindUndoManager() {
        if (controller != null) {
            val fragment = controller!!.fragment
            if (fragment.getConfiguration().isUndoEnabled()) {
                undoManager = fragment.getUndoManager()
                undoManager!!.addOnUndoHistoryChangeListener(this)
            }
        }
    }

    /**
     * Note annotations always get the note editor. For other types, true opens the editor and
     * false toggles the inspector.
     */
    private fun openAnnotationEditor(openNotesImmediately: Boolean) {
        if (controller == null) {
            return
        }
        val annotation = controller!!.currentlySelectedAnnotation
        if (annotation != null) {
            if (annotation.type === AnnotationType.NOTE) {
                controller!!.showAnnotationEditor(annotation as NoteAnnotation)
            } else {
                if (openNotesImmediately) {
                    controller!!.showAnnotationEditor(annotation)
                } else {
                    controller!!.toggleAnnotationInspector()
                }

            }
        }
    }

    /**
     * Reads from the style named by the pspdf__annotationEditingToolbarIconsStyle theme attribute,
     * using defaultIconColor and defaultActiveIconColor when colors are missing. The typed array
     * is recycled at the end and must not be read afterwards.
     */
    private fun loadIcons(context: Context) {
        val a = context.theme.obtainStyledAttributes(null, R.styleable.pspdf__AnnotationEditingToolbarIcons, R.attr.pspdf__annotationEditingToolbarIconsStyle, 0)
        this.iconColor = a.getColor(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__iconsColor,
                defaultIconColor)
        this.activeIconColor = a.getColor(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__iconsColorActivated,
                defaultActiveIconColor)
        this.editIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__editIcon, R.drawable.pspdf__ic_edit)
        this.deleteIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__deleteIcon, R.drawable.pspdf__ic_delete)
        this.shareIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__shareIcon, R.drawable.pspdf__ic_share)
        this.noteIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__annotationNoteIcon, R.drawable.pspdf__ic_replies)
        this.noteCommentIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__annotationInstantCommentIcon, R.drawable.pspdf__ic_instant_comment)
        this.copyIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__copyIcon, R.drawable.pspdf__ic_content_copy)
        this.cutIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__cutIcon, R.drawable.pspdf__ic_content_cut)
        this.undoIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__undoIcon, R.drawable.pspdf__ic_undo)
        this.redoIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__redoIcon, R.drawable.pspdf__ic_redo)
        this.playIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__playIcon, R.drawable.pspdf__ic_play)
        this.recordIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__recordIcon, R.drawable.pspdf__ic_record)
        a.recycle()
    }

    /**
     * The group is enabled when undo is both allowed and possible, or redo is both allowed and
     * possible; with no configuration, both count as allowed. Example: undo allowed, redo off in
     * config, one undo step, empty redo stack gives (true and true) or (false and false), which is
     * true; the undo item is enabled and the redo item disabled.
     */
    private fun updateUndoRedoState() {
        if (undoManager == null) {
            return
        }

        val ctrl = this.controller
        val config = ctrl?.configuration
        val undoButtonHidden = config != null && !config.isUndoEnabled()
        val redoButtonHidden = config != null && !config.isRedoEnabled()
        val undoEnabled = undoManager!!.canUndo()
        val redoEnabled = undoManager!!.canRedo()
        this.setItemEnabled(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, !undoButtonHidden && undoEnabled || !redoButtonHidden && redoEnabled)
        this.setItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_undo, undoEnabled)
        this.setItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_redo, redoEnabled)

        if (undoRedoDrawable != null) {
            undoRedoDrawable!!.b(undoEnabled)
            undoRedoDrawable!!.a(redoEnabled)
        }
    }

    /**
     * Each undo-history change refreshes the undo/redo enabled states and the drawable.
     */
    final override fun onUndoHistoryChanged() {
        updateUndoRedoState()
    }
}
