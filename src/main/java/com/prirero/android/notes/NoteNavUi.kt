/*
 * Shows and edits one note as a stack of text fields and images, built from a list of note
 * elements, and sends edits, focus changes, deletions and inserted images to a
 * NoteEditorPresenter. The presenter calls back into the public helpers at the end of the class.
 * The presenter is created in onActivityCreated, so anything that reads it must run after that.
 * The gallery and camera buttons start a chain: an optional rationale dialog, then a runtime
 * permission request, then a content pick or a photo capture. The capture target URI is kept in
 * the saved state bundle so the chain survives recreation. Going back either runs a delete action
 * for an empty new note or saves a modified note, then navigates up.
 */
package com.prirero.android.notes

import o.Injection
import o.PrireRoApplication
import android.Manifest
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ShareHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteDocument.NoteElement
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.io.IOException
import java.util.Date
import o.BitmapUtils
import o.DeviceUtils
import common.DialogBuilder
import common.ErrorReporter
import app.ImageLoader
import common.NoteEditText
import common.NoteImageView
import o.NoteEditorPresenter
import androidx.constraintlayout.widget.ConstraintLayout
import o.PermissionMessages
import app.PermissionUtils
import o.setThrottledClickListener

open class NoteNavUi : NavFragment<NoteNavDoc, NoteEditorPresenter>() {
    /**
     * Assigned in onActivityCreated. Every listener and result callback below reads it, so
     * reaching one of them earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: NoteEditorPresenter

    /**
     * Holds the note's views in element order. The presenter-facing helpers near the end
     * (getChildAt, getChildCount, removeView, the tag lookups) all work on this container.
     */
    private lateinit var notesLayout: LinearLayout
    private lateinit var noteParent: ConstraintLayout
    private lateinit var parentTitle: TextView
    private lateinit var separator: View
    private lateinit var popupMenuAnchor: View
    private lateinit var scrollView: ScrollView
    private lateinit var attachImages: ConstraintLayout
    private lateinit var gallery: ImageView
    private lateinit var camera: ImageView

    /**
     * Read once, when the fragment is constructed. The theming methods check its appearance each
     * time they run.
     */
    private val contrastModeHelper = Injection.contrastModeHelper

    /**
     * Becomes true after the single scroll to the bottom on first load. It also stops setNoteItems
     * from counting images again on later calls.
     */
    private var alreadyScrolled = false
    /**
     * Number of image loads still pending. Both the success and the failure callback decrement it.
     * For example, a note with 2 images starts at 2, and the scroll fires when the second callback
     * brings it to 0.
     */
    private var imagesToLoad = 0
    /**
     * Set to true when the gallery returns a URI and reset on every onResume. It is therefore true
     * only until the next resume after a pick. isOpenedFromResult reports it.
     */
    private var openedFromResult = false

    // Activity result for picking images
    private val pickImagePermissionRequest: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) {
        // GetContent returns null when the user backs out of the picker, so only a real URI is
        // inserted.
        it?.let { presenter.insertImage(it); openedFromResult = true }
    }

    private val storagePermissionRequest: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            // The picker is filtered to image MIME types. When the user denies access, the branch
            // below offers a shortcut to the app settings screen instead.
            pickImagePermissionRequest.launch("image/*")
        } else {
            DialogBuilder(requireContext())
                .setTitle("Grant permissions")
                .setPositiveButton("Settings") { _, _ ->
                    PermissionUtils.openAppSettings(requireActivity()) }
                .setNegativeButton("Cancel", null)
                .setMessage("You have to grant access to the storage in order to select a photo")
                .create()
                .show()
        }
    }

    /**
     * With TakePicture, the boolean reports whether the camera app saved a picture to the given
     * URI. The callback does not receive that URI, so it reads pendingImageUri. An empty value
     * means no capture is pending, and nothing is inserted.
     */
    private val takePhotoPermissionRequest: ActivityResultLauncher<Uri> = registerForActivityResult(ActivityResultContracts.TakePicture()) { isGranted ->
        if (isGranted && !TextUtils.isEmpty(pendingImageUri)) {
            presenter.insertImage(Uri.parse(pendingImageUri))
        }
    }

    /**
     * String form of the last capture target; empty means none. It is declared after the
     * launchers, but they only read it inside callbacks, so the order of initialization does not
     * matter. It is saved under URI_KEY and restored in onCreate.
     */
    private var pendingImageUri = ""

    private val cameraPermissionRequest: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Builds a fresh target file in the cache under internal_media, named
                // "note_image_" followed by the current millisecond count, so each capture gets
                // its own file. mkdir leaves an existing directory as it is.
                val cacheDirectory = PrireRoApplication.instance.cacheDir
                val internalMediaDir = "internal_media"
                val imageName = "note_image_${System.currentTimeMillis()}"
                val internalMediaDirectory = File(cacheDirectory, internalMediaDir)
                internalMediaDirectory.mkdir()
                val imageFile = File(internalMediaDirectory, imageName)
                // FileProvider turns the private file into a content URI that the camera app can
                // write to. The authority must match a provider declared in the manifest, or this
                // call throws.
                val imageUri = FileProvider.getUriForFile(PrireRoApplication.instance, "com.example.eventsapp.fileprovider", imageFile)
                // Stored before launching, so that the result callback, even after the fragment is
                // recreated, can find the file the camera wrote.
                pendingImageUri = imageUri.toString()
                takePhotoPermissionRequest.launch(imageUri)
            } else {
                DialogBuilder(requireContext())
                    .setTitle("Grant permissions")
                    .setPositiveButton("Settings") { _, _ ->
                        PermissionUtils.openAppSettings(requireActivity()) }
                    .setNegativeButton("Cancel", null)
                    .setMessage("You have to grant permissions in order to take a photo")
                    .create()
                    .show()
            }
        }

    /**
     * Restores the pending capture URI when the fragment is recreated; a fresh start keeps "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            pendingImageUri = it.getString(URI_KEY, "")
        }
    }

    /**
     * Only inflates and binds views here. The presenter and the listeners are set up later, in
     * onActivityCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_note)

        initViews(view)

        return view
    }

    override fun onReloadTriggered() {
        // no reloads
    }

    override fun providesOptionsMenu() = true

    /**
     * Binds every lateinit view. It must run before theming, listeners or the presenter touch
     * them, which is why onCreateView calls it first.
     */
    override fun initViews(view: View) {
        notesLayout = view.findViewById(R.id.notesLayout)
        noteParent = view.findViewById(R.id.noteParent)
        parentTitle = view.findViewById(R.id.parentTitle)
        separator = view.findViewById(R.id.noteSeparator)
        popupMenuAnchor = view.findViewById(R.id.popupMenuAnchor)
        scrollView = view.findViewById(R.id.noteScrollView)
        attachImages = view.findViewById(R.id.attachImagesLayout)
        gallery = view.findViewById(R.id.ivGallery)
        camera = view.findViewById(R.id.ivCamera)
    }

    /**
     * Order matters here. The back callback is registered first, then the presenter is built from
     * the finished view, and only then are listeners attached, since the container's click handler
     * calls the presenter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().onBackPressedDispatcher.let {
            // The callback is bound to viewLifecycleOwner, so it is removed along with the view.
            // While it is active, system back goes through onBackPressed, which saves or deletes
            // before navigating up.
            it.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        this@NoteNavUi.onBackPressed()
                    }
                }
            )
        }

        // A new presenter is created each time this runs, with this UI, the nav descriptor and the
        // current root view.
        presenter = NoteEditorPresenter(this, navDoc, view)

        initListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before onActivityCreated. That is fine here, because theming uses only the views
        // bound in initViews and does not touch the presenter.
        themeUIForContrastMode()
    }

    //region Theme
    private fun themeUIForContrastMode() {
        // Only non-default appearances restyle the views; the default keeps the layout's own
        // colors. Missing palette entries fall back to white.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.applyViewStyle(requireView().findViewById(R.id.noteRL), NullNode.instance, ContrastModeColor.Background4)
            Themer.applyViewStyle(attachImages, NullNode.instance, ContrastModeColor.Background4)
            gallery.imageTintList = ColorStateList.valueOf(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE))
            camera.imageTintList = ColorStateList.valueOf(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE))
        }
    }
    //endregion

    private fun initListeners() {
        // Tapping empty space in the container moves focus to the last text field, through the
        // presenter.
        notesLayout.setOnClickListener {
            presenter.focusLastEditText()
        }

        gallery.setThrottledClickListener(2000) {
            // The soft keyboard is hidden before the permission flow starts. The camera button
            // below follows the same pattern.
            hideKeyboard()
            requestStoragePermission()
        }

        camera.setThrottledClickListener(2000) {
            hideKeyboard()
            requestCameraPermission()
        }
    }

    private fun requestStoragePermission() {
        // On devices where DeviceUtils.isAtLeastT() is true, the images permission from
        // PermissionUtils is requested; otherwise READ_EXTERNAL_STORAGE.
        val permission = if (DeviceUtils.isAtLeastT()) {
            PermissionUtils.readMediaImagesPermission
        } else {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }

        // Rationale dialog
        if (showPrePermissionRequestDialog(permission)) return

        storagePermissionRequest.launch(permission)
    }

    private fun requestCameraPermission() {
        val permission = Manifest.permission.CAMERA
        // Rationale dialog
        if (showPrePermissionRequestDialog(permission)) return

        cameraPermissionRequest.launch(permission)
    }

    /**
     * Returns true only when PermissionMessages.isVirtualEventsEnabled() is true, the permission
     * is not yet held and a context is attached. In that case it shows a dialog whose texts are
     * picked by comparing the permission with CAMERA. Continue launches the matching request and
     * Cancel does nothing. In every other case it returns false and the caller requests directly.
     * The .let { true } turns the Unit from show() into the true result.
     */
    private fun showPrePermissionRequestDialog(permission: String): Boolean {
        if (PermissionMessages.isVirtualEventsEnabled() && !PermissionUtils.hasPermission(permission)) {
            this@NoteNavUi.context?.let { context ->
                return DialogBuilder(context, R.style.CustomDialogTheme).setTitle(
                    if (permission == Manifest.permission.CAMERA) PermissionMessages.PermissionRationale.CameraPhoto.request() else PermissionMessages.PermissionRationale.FileStorage.request()
                )
                    .setPositiveButton(trHelper.translate("general.continue")) { _, _ ->
                        if (permission == Manifest.permission.CAMERA) {
                            cameraPermissionRequest.launch(permission)
                        } else {
                            storagePermissionRequest.launch(permission)
                        }
                    }
                    .setNegativeButton(trHelper.translate("general.cancel"), null)
                    .setMessage(
                        if (permission == Manifest.permission.CAMERA) PermissionMessages.PermissionRationale.CameraPhoto.rationale() else PermissionMessages.PermissionRationale.FileStorage.rationale()
                    )
                    .create()
                    .show().let { true }
            }
        }
        // No dialog was shown: the flag is off, the permission is already held, or no context is
        // attached.
        return false
    }

    /**
     * Home behaves like back. Share sends every element out as a list of maps. Every item,
     * including unknown ones, is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.menu_share) {
            val allNotes = presenter.noteElements.mapTo(ArrayList()) {
                hashMapOf<String, Any>().also { itemMap ->
                    when (it) {
                        is NoteDocument.TextNoteElement -> {
                            itemMap["type"] = "text"
                            itemMap["mime_type"] = "text/plain"
                            itemMap["content"] = it.text ?: ""
                        }
                        is NoteDocument.ImageNoteElement -> {
                            itemMap["type"] = "image"
                            itemMap["mime_type"] = "image/*"
                            itemMap["content"] = it.url ?: ""
                        }
                    }
                }
            }
            // Goes through presenter.getUi(), which must be non-null here, and ends in
            // shareAllNotesItems with a fixed title.
            presenter.getUi()!!.shareAllNotesItems(hashMapOf<String, Any>().apply {
                put("title", "Shared notes")
                put("data", allNotes)
            })
        }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setToolbarMenu()
    }

    /**
     * Inflates the note menu into the toolbar and tints the share icon with the Primary contrast
     * color when that item exists.
     */
    private fun setToolbarMenu() {
        toolbar.inflateMenu(R.menu.new_note_menu)
        toolbar.menu?.apply {
            findItem(R.id.menu_share)?.let {
                Themer.applyMenuItemIconTint(it, ContrastModeColor.Primary)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag set by a gallery pick; see openedFromResult.
        openedFromResult = false
    }

    fun onBackPressed() {
        presenter.apply {
            // If the note isn't persisted and is empty, it was created and left right away,
            // so run its delete action instead of saving it
            if (isNewNote()) {
                // In element mode, any element counts as content. In plain mode, only a non-empty
                // content string counts.
                val hasContent = if (isRichMediaAllowed()) {
                    noteElements.isNotEmpty()
                } else {
                    !noteDocument.content.isNullOrEmpty()
                }

                if (!hasContent) {
                    // Empty note - run the delete action
                    navDoc!!.actions.deleteButton?.apply {
                        try {
                            // The action's params get a "note" entry holding the whole document
                            // converted to a Map, before the script runs.
                            val paramsMap = cloneParams()
                            paramsMap["note"] = ObjectMapperFactory.getMapper().convertValue(noteDocument, Map::class.java)
                            params = paramsMap
                            Injection.appScriptsExecutor.executeAppScript(this)
                        } catch (e: Throwable) {
                            // Any failure, including Errors, is wrapped in an IOException and
                            // reported, and the empty note is left.
                            ErrorReporter.reportError(IOException("Unable to delete note: js is failed.", e))
                            NavHostFragment.findNavController(this@NoteNavUi).navigateUp()
                        }
                    } ?: NavHostFragment.findNavController(this@NoteNavUi).navigateUp()
                    // This returns from onBackPressed, not only from apply. An empty unpersisted
                    // note therefore skips navigateUp below; without a delete action, or when it
                    // fails to start, it navigates up above.
                    return
                }
            }

            // An unmodified note is not saved; it only navigates up.
            if (isModified) {
                if (isRichMediaAllowed()) {
                    // Element mode copies the presenter's element list into the document before
                    // saving and sets no timestamps here.
                    noteDocument.noteElements = noteElements
                    saveNote(noteDocument)
                    noteSaved = true
                } else {
                    noteDocument.content = noteDocument.content
                    val date = Date()
                    // Timestamps are stored in whole seconds. For example, 1700000000123 ms
                    // divided by 1000 is 1700000000.
                    noteDocument.setTimestampEdited(date.time / 1000L)
                    // Only a note that already exists gets its persistent timestamp updated; a new
                    // note gets only the edited time.
                    if (!isNewNote()) {
                        noteDocument.timestampPersistent = date.time / 1000L
                    }
                    saveNote(noteDocument)
                    noteSaved = true
                }
            }
        }

        NavHostFragment.findNavController(this).navigateUp()
    }

    //region Work with note blocks
    fun setNoteItems(notes: List<NoteElement>?) {
        if (!notes.isNullOrEmpty()) {
            // When notes are loaded, we want to update the whole UI, so remove all the views
            notesLayout.removeAllViews()

            // Counting happens only until the first scroll. For example, a list of three elements
            // with two images sets imagesToLoad to 2.
            if (!alreadyScrolled) {
                // When notes are loaded set how many images will be loaded
                notes.forEach {
                    if (it.type == NoteElement.Type.IMAGE) {
                        imagesToLoad++
                    }
                }
            }
            notes.forEach { element ->
                when (element.type) {
                    NoteElement.Type.TEXT -> {
                        // The casts rely on each element's type matching its class: TEXT must be a
                        // TextNoteElement and IMAGE an ImageNoteElement, or they throw
                        // ClassCastException.
                        val view = createEditTextView(element as NoteDocument.TextNoteElement)
                        notesLayout.addView(view)
                    }
                    NoteElement.Type.IMAGE -> {
                        val imageElement = element as NoteDocument.ImageNoteElement
                        val imageView = NoteImageView(requireContext()).also {
                            // The element timestamp is the view's tag, and removeImageView and
                            // getImageViewWithTag look views up by it. findViewWithTag returns the
                            // first match, so timestamps must be unique within a note.
                            it.tag = imageElement.timestamp
                            it.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            // The overlay and the loading spinner are tinted with the navigation
                            // bar background color.
                            it.overlay.backgroundTintList = ColorStateList.valueOf(ThemeHelper.getInstance().getNavigationBarBackgroundColor())
                            it.progress.indeterminateDrawable.setColorFilter(ThemeHelper.getInstance().getNavigationBarBackgroundColor(), PorterDuff.Mode.SRC_ATOP)
                        }

                        notesLayout.addView(imageView)
                        // The spinner stays visible until one of the two load callbacks hides it.
                        imageView.progress.visibility = View.VISIBLE

                        ImageLoader.loadImage(
                            imageElement.url,
                            imageView.image,
                            object : ImageLoader.LoadListener {
                                override fun onLoadingFailed(ex: Exception) {
                                    imageView.progress.visibility = View.GONE
                                    // A failed load still counts as finished, so one broken image
                                    // cannot block the initial scroll.
                                    imagesToLoad--
                                    scrollOnInitialLoad()
                                }

                                override fun onLoadingComplete(drawable: Drawable) {
                                    imageView.progress.visibility = View.GONE
                                    imagesToLoad--
                                    scrollOnInitialLoad()
                                    // The bitmap is set only after the scroll has been posted,
                                    // which is why the scroll itself is deferred with post.
                                    imageView.image.setImageBitmap(BitmapUtils.drawableToBitmap(drawable))
                                }
                            }
                        )

                        imageView.setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                // Focusing an image records its element as the presenter's
                                // focusedElement.
                                presenter.focusedElement = element
                            }
                        }

                        // A long press shows the overlay and a popup anchored to popupMenuAnchor
                        // with share and delete, and dismissing the popup hides the overlay again.
                        // Returning false leaves the long click unconsumed.
                        imageView.setOnLongClickListener {
                            imageView.overlay.visibility = View.VISIBLE
                            val popup = PopupMenu(context, popupMenuAnchor)
                            popup.menu.add(Menu.NONE, MENU_ID_SHARE, 0, trHelper.translate(I18N_SHARE))
                            popup.menu.add(Menu.NONE, MENU_ID_DELETE, 0, trHelper.translate(I18N_DELETE))
                            popup.setOnMenuItemClickListener { item ->
                                when (item.itemId) {
                                    // Deletion goes through the presenter, which receives both the
                                    // element and its view.
                                    MENU_ID_DELETE -> presenter.removeElement(element, imageView)
                                    MENU_ID_SHARE -> shareImage(imageElement)
                                    else -> return@setOnMenuItemClickListener false
                                }
                                return@setOnMenuItemClickListener true
                            }

                            popup.setOnDismissListener {
                                imageView.overlay.visibility = View.GONE
                            }
                            popup.show()
                            return@setOnLongClickListener false
                        }

                        // Delete on a focused image marks the note modified and removes the image.
                        // If that empties the container, a bottom text field is added so there is
                        // still somewhere to type. Returning false lets the key event continue.
                        imageView.setOnKeyListener { _, keyCode, _ ->
                            when (keyCode) {
                                KeyEvent.KEYCODE_DEL -> {
                                    if (imageView.hasFocus()) {
                                        presenter.isModified = true
                                        presenter.removeElement(element, imageView)
                                        if (notesLayout.childCount == 0) {
                                            createEditTextOnBottom()
                                        }
                                    }
                                }
                            }
                            false
                        }
                    }
                    else -> {
                        // no implementation
                    }
                }
            }
        }
    }

    /**
     * The share file name uses the current millisecond count, as in note_image_<millis>.jpg, and
     * this fragment is passed as the callback.
     */
    private fun shareImage(element: NoteDocument.ImageNoteElement) {
        val random = System.currentTimeMillis()
        ShareHelper().shareImage(
            imageUrl = element.url,
            imageName = "note_image_$random.jpg",
            callback = this
        )
    }

    /**
     * Fires once, when the pending count reaches 0. post waits until the newly added views have
     * been laid out, so fullScroll sees the final height. It is called only from the image
     * callbacks, so a note without images never triggers it.
     */
    private fun scrollOnInitialLoad() {
        if (!alreadyScrolled && imagesToLoad == 0) {
            scrollView.post {
                scrollView.fullScroll(View.FOCUS_DOWN)
            }
            alreadyScrolled = true
        }
    }

    /**
     * Appends a NoteEditText with the fixed id notes_edit_text_bottom. Its participants lambda
     * asks the presenter each time it runs.
     */
    fun createEditTextOnBottom(): EditText {
        val bottomEditText = NoteEditText(
            context,
            participants = { presenter.participants() }
        ).apply {
            id = R.id.notes_edit_text_bottom
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            background = null
        }
        notesLayout.addView(bottomEditText)

        bottomEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.apply {
                    // Focusing this field makes the presenter's lastTextElement the focused
                    // element.
                    focusedElement = lastTextElement
                }
            }
        }

        bottomEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit goes to lastTextElement in element mode and to noteDocument.content in
            // plain mode. Both paths mark the note modified.
            override fun afterTextChanged(editable: Editable) {
                presenter.apply {
                    if (isRichMediaAllowed()) {
                        isModified = true
                        // In element mode, lastTextElement must already be set before the user can
                        // type here.
                        lastTextElement!!.text = editable.toString()
                    } else {
                        val newContent = editable.toString()
                        isModified = true
                        noteDocument.content = newContent
                    }

                    // An emptied field is removed only when the container holds more than one
                    // child. For example, with an image above it, childCount is 2, so it is
                    // removed; as the only child, it stays.
                    if (TextUtils.isEmpty(editable.toString()) && getUi()!!.getChildCount() > 1) {
                        removeElement(
                            lastTextElement,
                            bottomEditText
                        )
                    }
                }
            }
        })

        styleEditTextForContrastMode(bottomEditText)
        return bottomEditText
    }

    /**
     * Builds a single plain EditText for string content and writes each edit straight into
     * noteDocument.content. It has no focus listener and no contrast styling.
     */
    @Deprecated("Use setNoteItems")
    fun setNoteContents(content: String?) {
        val editText = EditText(context).apply {
            id = R.id.notes_edit_text
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setText(content)
            background = null
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                presenter.apply {
                    val newContent = editable.toString()
                    isModified = true
                    noteDocument.content = newContent
                }
            }
        })

        notesLayout.addView(editText)
    }

    /**
     * Shows the parent row. A click runs each action in list order, and a failure is reported
     * without stopping the remaining actions.
     */
    fun showNoteParent(parentTitle: String, onClickParentActions: List<AppScriptInfo>) {
        noteParent.visibility = View.VISIBLE
        noteParent.setOnClickListener {
            onClickParentActions.forEach {
                try {
                    Injection.appScriptsExecutor.executeAppScript(it)
                } catch (e: Exception) {
                    ErrorReporter.reportError(e)
                }
            }
        }
        this.parentTitle.text = parentTitle
        separator.visibility = View.VISIBLE

        // The separator grows horizontally from 0 to full width around its center. It starts after
        // 400 ms, runs for 400 ms, and fillAfter keeps its final size.
        val animation = ScaleAnimation(0F, 1F, 1F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
        animation.interpolator = DecelerateInterpolator()
        animation.startOffset = 400
        animation.fillAfter = true
        animation.duration = 400
        separator.startAnimation(animation)
    }

    /**
     * Hides the row and the separator; the row's click listener remains set.
     */
    fun removeNoteParent() {
        noteParent.visibility = View.GONE
        separator.visibility = View.GONE
    }

    /**
     * Every text field built here shares the id notes_edit_text. Each edit is written directly
     * into the element object and marks the note modified, and focusing the field records that
     * element as focused.
     */
    private fun createEditTextView(element: NoteDocument.TextNoteElement): EditText {
        val editText = NoteEditText(
            context,
            participants = { presenter.participants() }
        ).apply {
            id = R.id.notes_edit_text
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setText(element.text)
            background = null
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                presenter.isModified = true
                element.text = editable.toString()
            }
        })

        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.focusedElement = element
            }
        }

        styleEditTextForContrastMode(editText)
        return editText
    }

    /**
     * Same appearance check as themeUIForContrastMode, applied to text and hint colors, with white
     * as the fallback.
     */
    private fun styleEditTextForContrastMode(editText: EditText) {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            editText.apply {
                setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE))
                setHintTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2, Color.WHITE))
            }
        }
    }
    //endregion

    fun showMediaBar() {
        attachImages.visibility = View.VISIBLE
    }

    fun hideMediaBar() {
        attachImages.visibility = View.GONE
    }

    /**
     * Persists the pending capture URI so that a recreated fragment can still insert the photo the
     * camera returns.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(URI_KEY, pendingImageUri)
    }

    /**
     * Only the child at index 0 gets the hint, and only if it is an EditText; every other text
     * field is cleared. If an image is first, no field shows a hint.
     */
    fun updateHintLabels() {
        (0 until notesLayout.childCount).forEach {
            val childView = notesLayout.getChildAt(it)
            if (childView is EditText) {
                // Only the first child gets the hint
                val hint = if (it == 0) trHelper.translate(I18N_NOTE_HINT) else null
                childView.hint = hint
            }
        }
    }

    /**
     * Thin wrappers over notesLayout, so callers never hold the container itself.
     */
    fun getChildAt(index: Int) = notesLayout.getChildAt(index)

    fun getChildCount() = notesLayout.childCount

    /**
     * Uses the timestamp tag set in setNoteItems; when no view carries that tag, nothing happens.
     */
    fun removeImageView(tag: Long) {
        notesLayout.findViewWithTag<View?>(tag)?.let { removeView(it) }
    }

    fun getImageViewWithTag(tag: Long): NoteImageView? {
        return notesLayout.findViewWithTag(tag)
    }

    fun removeView(view: View) {
        notesLayout.removeView(view)
    }

    fun removeViewAt(index: Int) {
        notesLayout.removeViewAt(index)
    }

    fun isOpenedFromResult() = openedFromResult

    fun showKeyboard(view: View?) {
        DeviceUtils.showSoftInput(context, view)
    }

    fun hideKeyboard() {
        DeviceUtils.hideCurrentKeyboard(activity)
    }

    /**
     * Hides the keyboard and navigates up directly, skipping the save and delete logic in
     * onBackPressed.
     */
    fun closeView() {
        DeviceUtils.hideCurrentKeyboard(activity)
        NavHostFragment.findNavController(this).navigateUp()
    }

    fun shareAllNotesItems(shareData: Map<String, Any>) {
        ShareHelper().shareExternal(this, shareData)
    }

    /**
     * Drops the click listeners on the container and on the two buttons along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        notesLayout.setOnClickListener(null)
        gallery.setOnClickListener(null)
        camera.setOnClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters all four launchers; none of them may be launched after this.
        pickImagePermissionRequest.unregister()
        takePhotoPermissionRequest.unregister()
        cameraPermissionRequest.unregister()
        storagePermissionRequest.unregister()
    }

    private companion object {
        const val I18N_NOTE_HINT = "note_nav.write_note_hint"

        /**
         * Popup item ids for the image menu; the click handler above tells share and delete apart
         * by these.
         */
        const val MENU_ID_DELETE = Menu.FIRST
        const val MENU_ID_SHARE = Menu.FIRST + 1

        const val I18N_DELETE = "general.delete"
        const val I18N_SHARE = "general.share"

        /**
         * Bundle key shared by onSaveInstanceState and onCreate.
         */
        const val URI_KEY = "NoteNavUi.pendingImageUri"
    }
}
