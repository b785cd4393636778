/*
 * Drives a note editor screen. On creation it either starts a new note with one empty text element
 * or loads an existing NoteDocument from the nav doc's source loader and shows it. The note's
 * content is held in noteElements, an ordered list whose indices are used to find the matching UI
 * child views. Removing elements, inserting images and merging text therefore change the list and
 * the views together, then refresh the hint labels. Saving drops empty elements and runs the nav
 * doc's save script with the note as a map, and a parent document, when named, is fetched through
 * the parent script and its actions prepared for display.
 */
package o

import android.media.AudioTrack
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.AppLog
import java.io.IOException
import java.lang.reflect.Method
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Passes the UI, nav doc and optional view to NavPresenter, and init runs setup at once, so
 * getUi() and navDoc must already be non-null when the presenter is built.
 */
class NoteEditorPresenter(ui: NoteNavUi, noteNavDoc: NoteNavDoc, view: View?) :
    NavPresenter<NoteNavDoc, NoteNavUi>(ui, noteNavDoc, view), NoteNavContract.Presenter {
    /**
     * Ordered note content; removeElement, insertImage and removeLastImage take the view at index
     * i as the view of element i. After a load, showNoteDocument makes this the same list object
     * as noteDocument.noteElements.
     */
    var noteElements: MutableList<NoteDocument.NoteElement> =
        mutableListOf()
    /**
     * Assigned in init for a new note, or later by loadNoteDocument; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noteDocument: NoteDocument
    /**
     * Read by insertImage to choose where an image goes; when it is null, insertImage appends the
     * image at the end.
     */
    var focusedElement: NoteDocument.NoteElement? = null
    /**
     * Overwritten by createTextElement with every text element it creates.
     */
    var lastTextElement: NoteDocument.TextNoteElement? = null
    /**
     * Together with a null docId, this decides isNewNote; once it is true the screen no longer
     * counts as new.
     */
    var isNoteCreated: Boolean = false
    /**
     * Set to true by removeElement and insertImage.
     */
    var isModified: Boolean = false
    /** Set once the screen has saved the note on its way out. */
    var noteSaved: Boolean = false

    init {
        if (isRichMediaAllowed()) getUi()!!.showMediaBar() else getUi()!!.hideMediaBar()
        // A new note needs no load: it gets an empty document under the nav doc's parent, one text
        // element and a bottom edit field.
        if (isNewNote()) {
            getUi()!!.removeNoteParent()
            noteDocument = NoteDocument().also {
                it.parentDocId = navDoc!!.parentDocId
                addElement(null, createTextElement())
            }
            getUi()!!.createEditTextOnBottom()
            // With rich media allowed and the list ending in the text element just added, this
            // only refreshes hint labels, so no second field is created.
            updateHintLabelsOrCreateEditor()
        } else {
            // Existing notes load on the view lifecycle scope, so the load ends with the view and
            // finishes after init; onCreated below runs before the document is shown.
            navFragment.viewLifecycleOwner.lifecycleScope
                .launch { loadNoteDocument() }
        }
        onCreated()
    }

    /**
     * Takes only the first value of the source flow; a missing loader, a null or empty flow, or a
     * null document leaves the screen unchanged.
     */
    private suspend fun loadNoteDocument() {
        (navDoc as NoteNavDoc).sourceLoader?.let { sourceLoader ->
            createSourceFlow(sourceLoader)?.firstOrNull()?.let {
                noteDocument = it
                showNoteDocument()
            }
        }
    }

    /**
     * Picks how to get the note from the data source type. Enum sources convert the rendered
     * params directly. JavaScript sources may be answered locally. All other cases build a URL and
     * HTTP method and parse the response as a NoteDocument. Unknown types and methods throw
     * IllegalStateException.
     */
    private fun createSourceFlow(sourceLoader: SourceLoader): Flow<NoteDocument?>? {
        // cached responses are used by default
        val useCache = true
        // Enum sources need no request: the rendered params themselves are converted to the
        // document on the loader's dispatcher.
        if (DataSource.Type.Enum == sourceLoader.dataSource.sourceType) {
            val typeReference = object : TypeReference<NoteDocument>() {}
            return flow {
                emit(ObjectMapperFactory.getMapper().convertValue(sourceLoader.getRenderedParams(), typeReference))
            }.flowOn(sourceLoader.dispatcher)
        }
        val repository = sourceLoader.repository
        // Without a current event no URL can be built, so an empty flow is returned and
        // loadNoteDocument shows nothing.
        val event = try {
            repository.getCurrentEvent()
        } catch (e: IllegalStateException) {
            return emptyFlow()
        }
        if (sourceLoader.dataSource.sourceType == DataSource.Type.JavaScript) {
            // JavaScript sources may be resolved on the device without a request
            val executor = sourceLoader.localAppScriptExecutor
            val info = AppScriptInfo(
                sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath),
                sourceLoader.getRenderedParams() as Map<String, Any>)
            // An executor repository whose event has not been set yet counts as no local event,
            // which skips local execution.
            val localEvent = try {
                executor.repository.event
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            val localDocument =
                if (localEvent != null && executor.configurationManager.isLocalExecutionEnabled()) {
                    // Only the MorselVisibility path runs locally. Its failures are logged and,
                    // like any result that is not a NoteDocument, fall through to the remote
                    // request below.
                    when (NavigationActionType.from(info.path)) {
                        NavigationActionType.MorselVisibility -> runCatching {
                            val action: NavigationAction = MorselVisibilityAction()
                            action.handleSourceLoad(localEvent, info, executor.trHelper, executor.configurationManager)
                        }.getOrElse {
                            AppLog.error("Exception in executeSourceLoadLocally: $it")
                            null
                        } as? NoteDocument
                        else -> null
                    }
                } else {
                    null
                }
            // A local document is served as a one-value flow and no request is made.
            if (localDocument != null) {
                return flowOf(localDocument)
            }
        }
        val renderedHeaders = sourceLoader.getRenderedHeaders()
        val method: String
        val url: String
        // The when below assigns method and url in every branch; params stays null except for
        // JavaScript sources.
        var params: Map<String, Any>? = null
        when (sourceLoader.dataSource.sourceType) {
            DataSource.Type.JavaScript -> {
                // JavaScript sources always POST the rendered params to a URL built from the event
                // node URL, event id and rendered script path.
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val renderedString = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                // the script URL is built by a reflectively loaded helper
                url = try {
                    val args = arrayOf<Any?>(nodeUrl, eid, renderedString)
                    // The helper Method is looked up once and stored in ReflectionCache under this
                    // key, and later calls reuse the cached Method.
                    var urlMethod = ReflectionCache.methods[593682306]
                    if (urlMethod == null) {
                        urlMethod = (ReflectionCache.loadClass(
                            (1452 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1883,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 32
                        ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java,
                            String::class.java, String::class.java)
                        ReflectionCache.methods[593682306] = urlMethod
                    }
                    (urlMethod as Method).invoke(null, *args) as String
                } catch (e: Throwable) {
                    // Reflective invocation wraps the helper's own exception, so its cause is
                    // rethrown; when there is no cause, the caught throwable itself is rethrown.
                    throw e.cause ?: e
                }
                params = sourceLoader.getRenderedParams() as Map<String, Any>
                method = "POST"
            }
            DataSource.Type.URL -> {
                // A missing method becomes an empty string, which is then rejected as unknown
                // below; upper-casing lets a lower-case 'get' match GET.
                method = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                val builder = StringBuilder()
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // the event base URL is built by a reflectively loaded helper
                val baseUrl = try {
                    val args = arrayOf<Any?>(nodeUrl, eid)
                    var urlMethod = ReflectionCache.methods[-584858151]
                    if (urlMethod == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val minVolume = AudioTrack.getMinVolume()
                        urlMethod = (ReflectionCache.loadClass(
                            ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 1451).toChar(),
                            1883 - KeyEvent.normalizeMetaState(0),
                            32 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1)
                        ) as Class<*>).getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java,
                            String::class.java)
                        ReflectionCache.methods[-584858151] = urlMethod
                    }
                    (urlMethod as Method).invoke(null, *args) as String
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The final URL is the event base URL directly followed by the rendered source
                // URL, with no separator added.
                url = builder.append(baseUrl)
                    .append(sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)).toString()
            }
            else -> throw IllegalStateException(
                "Unknown ds type for: " + sourceLoader.docId + " - " + sourceLoader.dataSource.sourceType)
        }
        if (method == "GET") {
            if (useCache) {
                val appEidPid = repository.getCurrentEvent().appEIDPID
                val typeReference = object : TypeReference<NoteDocument>() {}
                // Reads the stored response for this URL and app EID/PID from the database as a
                // flow, and onStart starts the fetch before the database flow is collected. A null
                // row or null JSON maps to a null document, which loadNoteDocument ignores.
                return repository.getDatabase().dao().getResponseFlow(url, 0, appEidPid)
                    .distinctUntilChanged()
                    .map { it?.responseJson }
                    .map { response -> response?.let { ObjectMapperFactory.getMapper().readValue(it, typeReference) } }
                    .flowOn(repository.getDispatcher())
                    .onStart { repository.fetchResponse(url, renderedHeaders, useCache) }
            } else {
                val typeReference = object : TypeReference<NoteDocument>() {}
                return flow {
                    emit(ObjectMapperFactory.getMapper()
                        .readValue(repository.fetchResponse(url, renderedHeaders, useCache), typeReference))
                }.catch {
                    // A failed request is reported to the repository, and the flow then completes
                    // without emitting a value.
                    repository.onRequestFailed(url, it)
                }.flowOn(repository.getDispatcher())
            }
        } else {
            // Any method other than GET or POST, including an empty one, is rejected here.
            if (method != "POST") {
                throw IllegalStateException("Unknown method type for: " + sourceLoader.docId)
            }
            // Only JavaScript sources set params, so a URL source that uses POST sends the
            // prepared empty map.
            val postParams = repository.prepareParams(params ?: emptyMap())
            val typeReference = object : TypeReference<NoteDocument>() {}
            // Unlike the GET flows, this flow has no flowOn, so the request runs in the
            // collector's context.
            return flow {
                emit(ObjectMapperFactory.getMapper()
                    .readValue(repository.postRequest(url, postParams, renderedHeaders, useCache), typeReference))
            }
        }
    }

    /**
     * Also records the new element as lastTextElement; the trailing let returns that same element.
     */
    private fun createTextElement() = NoteDocument.TextNoteElement().also {
        lastTextElement = it
        it.type = NoteDocument.NoteElement.Type.TEXT
    }.let { lastTextElement!! }

    fun isNewNote() = navDoc!!.docId == null && !isNoteCreated

    /**
     * Adds a trailing edit field only for rich media notes whose list is empty or ends in an
     * image, so there is a field after the last image. Hint labels are refreshed in every case.
     */
    private fun updateHintLabelsOrCreateEditor() {
        noteElements.let { noteItems ->
            if (isRichMediaAllowed()) {
                if (noteItems.isEmpty() || noteItems.last().type == NoteDocument.NoteElement.Type.IMAGE) {
                    getUi()!!.createEditTextOnBottom()
                }
            }
            getUi()!!.updateHintLabels()
        }
    }

    /**
     * Removes the element and its view, then moves focus. Text now sitting after a previous text
     * field is merged into it. An element not in the list is ignored entirely.
     */
    fun removeElement(noteElement: NoteDocument.NoteElement?, child: View?) {
        val index = noteElements.indexOf(noteElement)
        if (index != -1) {
            noteElements.remove(noteElement)
            getUi()!!.removeView(child!!)
            // Example: with [text A, image, text B], removing the image at index 1 focuses view 0.
            // Text B now sits at index 1, so field 0 is set to A, newline, B, and B's element and
            // view are removed.
            if (index > 0) {
                getUi()!!.getChildAt(index - 1)!!.let {
                    it.requestFocus()
                    if (it is EditText) {
                        // merges the following text element into the previous text field
                        if (index < noteElements.size &&
                            noteElements[index].type == NoteDocument.NoteElement.Type.TEXT) {
                            val element =
                                noteElements[index] as NoteDocument.TextNoteElement
                            val text = element.text
                            it.setText(it.text.append("\n").append(text ?: ""))
                            noteElements.remove(element)
                            getUi()!!.removeViewAt(index)
                        }
                        // Places the cursor at the end of the focused field, after any merged
                        // text.
                        it.setSelection(it.text.length)
                    }
                }
            } else {
                // The removed element was first: focus goes to the view now at index 0, and with
                // no views left a fresh bottom field is created.
                if (getUi()!!.getChildCount() > 0) {
                    getUi()!!.getChildAt(index).requestFocus()
                } else if (noteElements.isNotEmpty() &&
                           noteElements[0].type == NoteDocument.NoteElement.Type.TEXT) {
                    getUi()!!.getChildAt(0).requestFocus()
                } else {
                    getUi()!!.createEditTextOnBottom()
                }
            }
            // Purges empty elements afterwards; this reads noteDocument, so it must already be
            // assigned.
            removeEmptyElements(noteElements)
            updateHintLabelsOrCreateEditor()
            isModified = true
        }
    }

    /**
     * Does nothing unless removeEmptyElements leaves content, or if the nav doc has no save
     * action. It purges the document's own list when present, else noteElements, but sends the
     * note argument. Failures become an IOException carrying the cause.
     */
    @Throws(IOException::class)
    fun saveNote(note: NoteDocument?) {
        (noteDocument.noteElements ?: noteElements)
            .takeIf { removeEmptyElements(it) }?.let {
                navDoc!!.actions.save?.apply {
                    try {

                        // Replaces the save action's params with a single note entry holding the
                        // note converted to a map.
                        params = mapOf(
                            "note" to ObjectMapperFactory.getMapper()
                                .convertValue(note, Map::class.java) as Map<*, *>)

                        Injection.appScriptsExecutor.executeAppScript(this)
                    } catch (e: Throwable) {
                        throw IOException("Unable to save note: js is failed.", e)
                    }
                }
            }
    }

    /**
     * Returns whether content remains. Without rich media it changes nothing and returns true.
     * With rich media it returns false for a document without a list or an empty noteItems.
     * Otherwise it drops blank texts, images without a URL and elements of any other type.
     * Example: [text '', image 'u', text 'x'] becomes [image 'u', text 'x'] and returns true.
     */
    private fun removeEmptyElements(noteItems: MutableList<NoteDocument.NoteElement>): Boolean {
        if (isRichMediaAllowed()) {
            noteDocument.noteElements?.let {
                if (noteItems.size == 0) return false
                // Removing through the iterator lets elements be deleted while the loop walks the
                // list without a ConcurrentModificationException.
                val iterator = noteItems.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    when (item.type) {
                        NoteDocument.NoteElement.Type.TEXT -> {
                            val textElement: NoteDocument.TextNoteElement =
                                item as NoteDocument.TextNoteElement
                            if (TextUtils.isEmpty(textElement.text)) {
                                iterator.remove()
                            }
                        }
                        NoteDocument.NoteElement.Type.IMAGE -> {
                            val imageElement: NoteDocument.ImageNoteElement =
                                item as NoteDocument.ImageNoteElement
                            if (TextUtils.isEmpty(imageElement.url)) {
                                iterator.remove()
                            }
                        }
                        else -> {
                            iterator.remove()
                        }
                    }
                }
                return noteItems.isNotEmpty()
            }
            return false
        }
        return true
    }

    /**
     * Builds an image element whose URL and data both hold the URI string, then places it at the
     * start or end of the focused text field, or splits the field at the cursor. With no focused
     * element in the list, the image and a new text element are appended instead.
     */
    fun insertImage(uri: Uri) {
        val imageNoteElement = NoteDocument.ImageNoteElement().apply {
            url = uri.toString()
            type = NoteDocument.NoteElement.Type.IMAGE
            // Seconds since the epoch.
            timestamp = System.currentTimeMillis() / 1000L
            imageData = HashMap<String, Any>().apply {
                put("content_type", "image/jpeg")
                // The content type is fixed to image/jpeg whatever the URI points to.
                put("data", uri.toString())
            }
        }
        if (focusedElement != null) {
            val textIndex = noteElements.indexOf(focusedElement)
            if (textIndex != -1) {
                val childAt: View? =
                    getUi()!!.getChildAt(noteElements.indexOf(
                        focusedElement))
                // Only an EditText at that index is handled; for any other view the list stays the
                // same, but the UI refresh and isModified below still happen.
                when (childAt) {
                    is EditText -> {
                        val et = childAt
                        val element = noteElements[textIndex]
                        val string = et.text.toString()
                        when {
                            // With the cursor at the start, an empty field is removed and replaced
                            // by the image plus a new trailing text element; otherwise the image
                            // is inserted before the text.
                            et.selectionStart == 0 -> {
                                if (string.isEmpty()) {
                                    removeElement(element, et)
                                    addElement(
                                        textIndex,
                                        imageNoteElement)
                                    addElement(null, createTextElement())
                                } else {
                                    addElement(
                                        textIndex,
                                        imageNoteElement)
                                }
                            }
                            // With the cursor at the end, a space is appended to the field, the
                            // image goes right after its element, and a new text element goes at
                            // the end of the list.
                            et.selectionStart == string.length -> {
                                et.setText("$string ")
                                addElement(
                                    textIndex + 1,
                                    imageNoteElement)
                                addElement(null, createTextElement())
                            }
                            else -> {
                                // splits the focused text around the cursor and puts the image between

                                val left = string.substring(0, et.selectionStart).trimEnd()
                                // Example: 'hello world' with the cursor at 5 gives left 'hello'
                                // and right 'world'. The focused element becomes 'hello ', the
                                // image goes to textIndex + 1 and a text element 'world' goes to
                                // textIndex + 2.
                                val right = string.substring(et.selectionStart).trimStart()

                                (focusedElement as NoteDocument.TextNoteElement).text =
                                    "$left ".toString()

                                addElement(
                                    textIndex + 1,
                                    imageNoteElement)

                                addElement(
                                    textIndex + 2,
                                    createTextElement().apply {
                                        text = right.toString()
                                    })
                            }
                        }
                    }
                }
            } else {
                addElement(null, imageNoteElement)
                addElement(null, createTextElement())
            }
        } else {
            addElement(null, imageNoteElement)
            addElement(null, createTextElement())
        }
        // Apart from the removal in the empty-field case, the steps above change only
        // noteElements, so the UI is given the whole list once here.
        getUi()!!.setNoteItems(noteElements)
        updateHintLabelsOrCreateEditor()
        isModified = true
    }

    /**
     * A null index appends. Any other index inserts and must lie between 0 and the list size,
     * otherwise add throws IndexOutOfBoundsException.
     */
    private fun addElement(index: Int?, element: NoteDocument.NoteElement) {
        when {
            index == null -> noteElements.add(element)
            else -> noteElements.add(index, element)
        }
    }

    /**
     * True only when the feature value is the Boolean true; a missing key or false gives false,
     * and a non-Boolean value fails the cast.
     */
    fun isRichMediaAllowed() =
        ((navDoc as NoteNavDoc).features["allow_rich_media_text"] as Boolean?) == true

    /**
     * Does nothing with no children. Otherwise it focuses the last child if it is an EditText, or
     * else creates a new bottom field, and shows the keyboard for that view.
     */
    fun focusLastEditText() {
        if (getUi()!!.getChildCount() > 0) {
            val focusView =
                (getUi()!!.getChildAt(getUi()!!.getChildCount() - 1) as? EditText)?.also {
                    it.requestFocus()
                } ?: getUi()!!.createEditTextOnBottom()
            getUi()!!.showKeyboard(focusView)
        }
    }

    private fun findLastImageElement(): NoteDocument.ImageNoteElement? {
        // Walks from the end, so the image closest to the end of the note is returned.
        for (i in noteElements.size - 1 downTo 0) {
            noteElements[i].let {
                if (it is NoteDocument.ImageNoteElement) {
                    return@findLastImageElement it
                }
            }
        }
        return null
    }

    /**
     * When the fragment is not active, rendering is skipped, but the parent is still resolved and
     * hints and focus are still updated.
     */
    private fun showNoteDocument() {
        val fragment: CoreFragment = getUi()!!
        if (fragment.isActive) {
            if (isRichMediaAllowed()) {
                // A null document list gives a fresh empty list that is not attached to the
                // document.
                noteElements = noteDocument.noteElements ?: mutableListOf()
                getUi()!!.setNoteItems(noteElements)
                // An empty list or a trailing image gets a new field and a matching text element,
                // so text input always follows the last image.
                if (noteElements.isEmpty() || noteElements.last().type == NoteDocument.NoteElement.Type.IMAGE) {
                    getUi()!!.createEditTextOnBottom()
                    addElement(null, createTextElement())
                }
            } else {
                getUi()!!.setNoteContents(noteDocument.content)
            }
        }
        // Parent info is shown only when the document names a parent and the nav doc has a parent
        // script, whose params are replaced by just the parent id.
        if (!TextUtils.isEmpty(noteDocument.parentDocId)) {
            if (navDoc!!.actions.parent != null) {
                val parent: AppScriptInfo = navDoc!!.actions.parent
                val params: MutableMap<String, Any> = LinkedHashMap()
                params["id"] = noteDocument.parentDocId.orEmpty()
                parent.params = params
                navFragment.viewLifecycleOwner.lifecycleScope.launch {
                    // loads the parent document through the parent script
                    val result = Injection.appScriptsExecutor.executeAppScriptFlow<Any?>(parent).first()
                    // The script's first result is converted to NoteParentInfo, and
                    // prepareParentActions fills its actions before they are shown.
                    val parentInfo = ObjectMapperFactory.getMapper().convertValue(result, NoteParentInfo::class.java)
                    prepareParentActions(parentInfo)
                    getUi()!!.showNoteParent(parentInfo.title, parentInfo.actions)
                }
            } else {
                getUi()!!.removeNoteParent()
            }
        } else {
            getUi()!!.removeNoteParent()
        }
        updateHintLabelsOrCreateEditor()
        focusLastEditText()
    }

    /** The people of the note's context (ds_context "participants", id to name), offered in its text fields. */
    fun participants(): Map<String, String> = CouchTyper.toMapOrEmpty(navDoc!!.dsContext["participants"])

    /**
     * Removes the image closest to the end, using the view at its list index; nothing happens
     * without an image or a view at that index.
     */
    fun removeLastImage() {
        findLastImageElement()?.let { imageElement ->
            getUi()!!.getChildAt(noteElements.indexOf(imageElement))?.let {
                removeElement(imageElement, it)
            }
        }
    }

    companion object {

        /**
         * For each runscript entry, in any letter case, this ensures the params map holds a nested
         * params map. It then converts that params map to an AppScriptInfo and adds it to
         * info.actions. Other entries only get an empty params map when they lack one. The casts
         * require params to be a HashMap.
         */
        fun prepareParentActions(info: NoteParentInfo) {
            info.actionsData.forEach { actionData->
                if (actionData["method"] != null && (actionData["method"] as String).equals("runscript", true)) {
                    @Suppress("UNCHECKED_CAST")
                    if (actionData?.get("params") != null && (actionData["params"] as HashMap<String, Any>)["params"] as HashMap<*, *>? == null) {
                        (actionData["params"] as HashMap<String, Any>)["params"] = HashMap<String, Any>()
                    }
                    info.actions.add(
                        ObjectMapperFactory.getMapper()
                            .convertValue(actionData?.get("params"), AppScriptInfo::class.java))
                } else if(actionData["params"] == null) {
                    actionData["params"] = HashMap<String, Any>()
                }
            }
        }

    }

    /**
     * This presenter supplies no delegate to NavPresenter.
     */
    override fun createDelegate(): NavPresenter.Delegate? = null
}
