/*
 * Runs a single text-input block whose value can carry linked '@' mention and '#' hashtag spans.
 * setupBlockView fills in the text and the hint. When the block has an autocomplete action, it
 * also attaches a TextWatcher that tracks the active trigger character, runs the action script
 * with the text from the trigger to the caret, and shows the returned LinkedText rows in a popup
 * anchored to the field; picking a row rewrites that range as a styled span. Hashtags are also
 * turned into spans locally as they are typed, ended by a space, or pasted. Suggestions are cached
 * in SuggestionCache by block id so they can be reshown on a later setup, and a request counter
 * drops stale script results. themeBlockView applies colors, input mode, line and length limits
 * from the block directives, and getInputValue reports plain text or text plus links.
 */
package com.prirero.android.models.block.common

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.LinkedText
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

import kotlin.math.abs

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import android.widget.ImageView
import app.ImageLoader
import com.google.android.material.textfield.TextInputEditText
import common.ErrorReporter
import core.RenderUtils
import o.DeviceUtils
import o.Injection
import util.SuggestionCache

/**
 * The contrastModeHelper, injected by default, decides in themeBlockView and
 * getContrastOrRegularThemingColor whether fixed contrast colors replace the directive colors.
 */
class HintEditTextBlockCreator(
    private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper
) : NewBlockCreator<HintEditTextContent, HintEditTextBlockCreator.HintEditTextViewHolder>() {

    /**
     * Trigger kind last typed: set by '@' or '#' in onTextChanged and cleared when a space ends a
     * hashtag or a mention lookup crosses two spaces. A new popup records it, and an open popup
     * only takes new rows while its recorded type still matches.
     */
    private var suggestionType: SuggestionType? = null
    /**
     * Range and rows last passed to showSuggestions; the same object is stored in SuggestionCache
     * under getId(), so a later setupBlockView can reshow it through showOldSuggestions.
     */
    private var suggestionData: SuggestionData? = null
    /**
     * Null whenever no window is open: the dismiss listener set in showSuggestions resets it, so
     * the next result builds a fresh popup.
     */
    private var autocompletePopupWindow: HintEditTextBlockCreator.SuggestionsPopup? = null
    /**
     * Stored only when getActions().autocomplete exists; fetchAutocomplete returns at once while
     * it is null.
     */
    private var autocompleteAction: AppScriptInfo? = null
    /**
     * Cleared around edits made by this class itself (initial text, applySpan) so both watcher
     * callbacks return at once instead of treating those edits as typing and re-entering.
     */
    private var trackTextChanges: Boolean = true
    /**
     * Each fetch takes the next value and a clearing hide bumps it too, so a script result is
     * shown only if nothing newer happened while it ran. Example: fetch A gets 1, fetch B gets 2;
     * A finishing later sees 1 != 2 and is dropped.
     */
    private var autocompleteRequestId = 0

    /**
     * Binds the layout's TextInputEditText and its TextInputLayout wrapper; the block reports 0 as
     * its title id.
     */
    class HintEditTextViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {

        val editText: TextInputEditText = blockView.findViewById(R.id.editText)
        val editTextInput: TextInputLayout = blockView.findViewById(R.id.editTextInput)

        override fun getInputValue(): Any {
            val linkedTexts = ArrayList<LinkedText>()
            for (span in editText.text!!.getSpans(0, editText.text!!.length, LinkedText.LinkedTextSpan::class.java)) {
                linkedTexts.add(span.linkedText)
            }
            if (linkedTexts.isEmpty()) {
                return editText.text.toString()
            } else {
                val value = HashMap<String, Any>()
                value["text"] = editText.text.toString()
                value["links"] = linkedTexts
                return value
            }
        }

        override fun getBlockTitleId(): Int = 0
    }

    /**
     * One suggestion result: the [startIndex, endIndex) range of the typed trigger word that a
     * picked row replaces, and the rows to show.
     */
    class SuggestionData(
        val startIndex: Int,
        val endIndex: Int,
        val linkedTexts: List<LinkedText>
    )

    /**
     * Which trigger character opened the current lookup; used only to tag popups and compare them.
     */
    internal enum class SuggestionType {
        MENTION,
        HASHTAG
    }

    /**
     * Dropdown of LinkedText rows for one trigger type; the type is fixed when the window is
     * built.
     */
    internal class SuggestionsPopup(val context: Context, val suggestionType: SuggestionType?, linkedTexts: List<LinkedText>) : ListPopupWindow(context) {

        private val suggestionsList = ArrayList<LinkedText>()
        private var adapter: ArrayAdapter<*>? = null

        init {
            // Marks the window as needing the input method, so the soft keyboard stays usable for
            // continued typing while the list is open.
            inputMethodMode = ListPopupWindow.INPUT_METHOD_NEEDED
            updateSuggestions(linkedTexts)
        }

        /**
         * The adapter is built once around suggestionsList itself, so later calls clear and refill
         * that same list and only notify, keeping the adapter and list view in place.
         */
        fun updateSuggestions(linkedTexts: List<LinkedText>) {
            suggestionsList.clear()
            suggestionsList.addAll(linkedTexts)
            val currentAdapter = adapter
            if (currentAdapter == null) {
                adapter = MentionsAdapter(context, R.layout.row_autocomplete_mention, suggestionsList)
                setAdapter(adapter)
            } else {
                currentAdapter.notifyDataSetChanged()
            }
        }

        class MentionsAdapter(context: Context, resource: Int, items: List<LinkedText>) : ArrayAdapter<LinkedText>(context, resource, items) {

            class ViewHolderMentions(val avatar: ImageView? = null, val label: TextView? = null)

            /**
             * Reuses convertView and the ViewHolderMentions kept in its tag when available;
             * otherwise inflates row_autocomplete_mention and stores a new holder. A row with no
             * icon URL has its image cleared, so a recycled view does not keep the previous
             * avatar.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view: View
                val holder: ViewHolderMentions
                if (convertView == null) {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    view = inflater.inflate(R.layout.row_autocomplete_mention, null)
                    val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
                    val tvName = view.findViewById<TextView>(R.id.tvName)
                    holder = ViewHolderMentions(ivAvatar, tvName)
                    view.tag = holder
                } else {
                    view = convertView
                    holder = view.tag as ViewHolderMentions
                }

                val mention = getItem(position)
                if (!mention!!.iconUrl.isNullOrEmpty()) {
                    ImageLoader.loadCircleImage(mention.iconUrl, holder.avatar)
                } else {
                    holder.avatar!!.setImageDrawable(null)
                }
                holder.label!!.text = mention.label
                holder.label!!.contentDescription = mention.label
                return view
            }
        }
    }

    /**
     * Fills the field and hint, then wires autocomplete only when the block defines an
     * autocomplete action; returns this for chaining.
     */
    override fun setupBlockView(): HintEditTextBlockCreator {
        super.setupBlockView()
        // Initial text is written only into an empty field, so text already typed or restored into
        // a reused view is not overwritten; tracking is off so the watcher ignores this write.
        if (TextUtils.isEmpty(viewHolder.editText.text.toString())) {
            trackTextChanges = false
            viewHolder.editText.setText(optionalRender(blockContent.text))
            trackTextChanges = true
        }
        viewHolder.editTextInput.hint = optionalRender(blockContent.hint)
        viewHolder.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        val autocomplete = getActions()?.autocomplete
        if (autocomplete != null) {
            // Leaving the window closes the popup but keeps the cached suggestions (false), so
            // showOldSuggestions can bring them back when the block is set up again.
            viewHolder.editText.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {}

                override fun onViewDetachedFromWindow(view: View) {
                    hideAutocompletePopup(false)
                }
            })
            autocompleteAction = autocomplete
            // Removing first keeps a single textWatcher registered even when setupBlockView runs
            // more than once on the same view; a second copy would handle each keystroke twice.
            viewHolder.editText.removeTextChangedListener(textWatcher)
            viewHolder.editText.addTextChangedListener(textWatcher)
            // Reopens any suggestions cached for this block id by an earlier setup.
            showOldSuggestions()
        }

        return this
    }

    /**
     * Saves only the plain text under "text"; spans are not kept in the bundle.
     */
    override fun getBundleToRestore(): Bundle = Bundle().apply {
        putString(AUTOCOMPLETE_PARAM_TEXT, viewHolder.editText.text.toString())
    }

    /**
     * Reads this block's entry from a parent bundle keyed "blocks_nav_" plus the input key.
     * trackTextChanges stays true here, so an attached textWatcher sees the write as an edit. A
     * restore that adds more than one character and changes the length by more than one is handled
     * by handlePastedText.
     */
    override fun restoreFromBundle(bundle: Bundle) {
        val blockBundle = bundle.getBundle("blocks_nav_" + getBlockInputKey())
        if (blockBundle != null) {
            val textContent = blockBundle.getString(AUTOCOMPLETE_PARAM_TEXT, "")
            viewHolder.editText.setText(textContent)
        }
    }

    /**
     * Walks left from caretIndex until a space or the start of the text and returns the index of
     * the first '#' met, or -1. A '#' at caretIndex itself does not count. Example: in "a #ab",
     * isHashtag(4) passes 'b' and 'a' and returns 2; isHashtag(2) and isHashtag(-1) return -1.
     */
    private fun isHashtag(caretIndex: Int): Int {
        val text = viewHolder.editText.text
        var count = 0
        var index = caretIndex
        while (index > -1) {
            count++
            if (text!![index] == ' ')
                return -1
            if (text[index] == '#') {
                if (count <= 1) // don't consider single '#' to be a hashtag
                    return -1
                return index
            }
            index--
        }
        return -1
    }

    /**
     * Rebuilds spans for an inserted run [start, start + count): removes any StyleSpan or
     * LinkedTextSpan touching it, marks each '#' word inside as a hashtag span, then puts the
     * caret after the run.
     */
    private fun handlePastedText(start: Int, count: Int) {
        val text = viewHolder.editText.text
        val end = start + count
        val allStyleSpans = viewHolder.editText.text!!.getSpans(start, end, StyleSpan::class.java)

        for (span in allStyleSpans) {
            viewHolder.editText.text!!.removeSpan(span)
        }

        val allLinkedSpans = viewHolder.editText.text!!.getSpans(start, end, LinkedText.LinkedTextSpan::class.java)
        for (span in allLinkedSpans) {
            viewHolder.editText.text!!.removeSpan(span)
        }

        // Scans right to left while current marks the end of the word on the right; a space or a
        // '#' moves current to itself. Example: pasting "hi #a #b" at 0 (end 8) spans 6..8 as
        // "#b", then spans 3..5 as "#a" after passing the space at 5. applySpan rewrites each
        // range with the same characters, so positions still to be scanned do not move.
        var current = end
        var index = end
        while (start <= index) {
            // At index == end the character lies after the run, so the first step only moves left.
            if (index < current) {
                val currentChar = text!![index]
                val endOfTextHashMentionTag = (currentChar == ' ')
                val hashTagCharFound = (currentChar == '#')
                if (hashTagCharFound) {
                    // Label tag within hashtag character
                    val hashTagLabel = text.subSequence(index + 1, current)
                    applySpan(LinkedText(hashTagLabel.toString(), iconUrl = null, startIndex = index), index, current, false)
                    current = index
                }

                if (hashTagCharFound || endOfTextHashMentionTag)
                    current = index
            }
            index--
        }
        viewHolder.editText.setSelection(end)
    }

    /**
     * Returns true if a LinkedText.LinkedTextSpan covers 'position' without ending there
     */
    private fun isLinkedText(position: Int): Boolean {
        val text = viewHolder.editText.text!!
        // A zero-width query still returns spans that merely touch position, including one ending
        // there, which the check below filters out.
        for (span in text.getSpans(position, position + 0, LinkedText.LinkedTextSpan::class.java)) {
            if (text.getSpanEnd(span) != position)
                return true
        }
        return false
    }

    /**
     * Removes the style and linked text spans at the given position
     */
    private fun removeCustomSpans(position: Int) {
        val text = viewHolder.editText.text!!
        // Unlike isLinkedText, this removes every touching span, including one that ends at
        // position.
        for (span in text.getSpans(position, position + 0, StyleSpan::class.java)) {
            text.removeSpan(span)
        }

        for (span in text.getSpans(position, position + 0, LinkedText.LinkedTextSpan::class.java)) {
            text.removeSpan(span)
        }
    }

    /**
     * false only closes the window. true also drops this block's cached suggestions and any
     * pending request.
     */
    internal fun hideAutocompletePopup(clearSavedSuggestions: Boolean) {
        // Dismissing fires the listener set in showSuggestions, which nulls
        // autocompletePopupWindow.
        autocompletePopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        if (clearSavedSuggestions) {
            // Bumping the counter makes any fetch still running see a stale id and discard its
            // result.
            autocompleteRequestId++
            SuggestionCache.getInstance().suggestions.remove(getId())
        }
    }

    private fun fetchAutocomplete(autosuggestionScript: AppScriptInfo?, input: CharSequence, inputStartIndex: Int, inputEndIndex: Int) {
        if (autosuggestionScript == null) return

        val requestId = ++autocompleteRequestId
        Injection.appScope.launch {
            // The new params map is assigned back onto the shared AppScriptInfo, so the script
            // object keeps the last input as its "text" parameter between calls.
            val newParamsMap = autosuggestionScript.cloneParams()
            // Replace "text" in params with input text
            newParamsMap[AUTOCOMPLETE_PARAM_TEXT] = input.toString()
            autosuggestionScript.params = newParamsMap

            // A failure is reported and ends the flow without a value, so firstOrNull yields null
            // and the coroutine stops without touching the popup.
            val linkedTextList = Injection.appScriptsExecutor.executeAppScriptFlow<List<LinkedText>>(autosuggestionScript)
                .catch { exception -> ErrorReporter.report(exception) }
                .firstOrNull() ?: return@launch

            // Dropped when a later fetch or a clearing hide changed the counter while the script
            // ran; an empty list clears the popup and cache instead of showing an empty window.
            if (requestId != autocompleteRequestId) return@launch
            if (linkedTextList.isNotEmpty()) {
                showSuggestions(linkedTextList.toMutableList(), inputStartIndex, inputEndIndex)
            } else {
                hideAutocompletePopup(clearSavedSuggestions = true)
            }
        }
    }

    /**
     * Reloads this block's cached SuggestionData and shows it half a second later on the main
     * thread; with no cache entry nothing is posted.
     */
    private fun showOldSuggestions() {
        SuggestionCache.getInstance().suggestions[getId()]?.let { data ->
            suggestionData = data

            // Show the cached suggestions after a short delay.
            Handler(Looper.getMainLooper()).postDelayed({
                // Reads the field when the post runs; it is non-null because every assignment to
                // it stores a non-null value.
                showSuggestions(suggestionData!!)
            }, 500)
        }
    }

    private fun showSuggestions(suggestionData: HintEditTextBlockCreator.SuggestionData) {
        showSuggestions(suggestionData.linkedTexts, suggestionData.startIndex, suggestionData.endIndex)
    }

    /**
     * Null rows do nothing. Otherwise it records and caches the range and rows, then either opens
     * a new popup or refreshes the open one when its type matches suggestionType; an open popup of
     * another type keeps its rows.
     */
    internal fun showSuggestions(linkedTexts: List<LinkedText>?, inputStartIndex: Int, inputEndIndex: Int) {
        val context = viewHolder.blockView.context
        if (linkedTexts != null) {
            suggestionData = SuggestionData(inputStartIndex, inputEndIndex, linkedTexts)
            SuggestionCache.getInstance().suggestions[getId()] = suggestionData

            val currentWindow = autocompletePopupWindow

            if (currentWindow == null) {
                autocompletePopupWindow = SuggestionsPopup(context, suggestionType, linkedTexts)
                autocompletePopupWindow!!.anchorView = viewHolder.editText
                autocompletePopupWindow!!.setOnDismissListener { autocompletePopupWindow = null }
                autocompletePopupWindow!!.show()
            } else if (currentWindow.suggestionType == suggestionType) {
                currentWindow.updateSuggestions(linkedTexts)
            }

            // The click handler is replaced on every call so it uses the latest range. Example:
            // for "hi @jo" with range 3..6, picking "john" sets its startIndex to 3, and applySpan
            // turns the text into "hi @john" with the caret at 8.
            val popUpListView = autocompletePopupWindow!!.listView!!
            popUpListView.setOnItemClickListener { parent, _, position, _ ->
                val linkedText = parent.getItemAtPosition(position) as LinkedText
                linkedText.startIndex = inputStartIndex
                applySpan(linkedText, inputStartIndex, inputEndIndex, false)
                hideAutocompletePopup(clearSavedSuggestions = true)
            }
        }
    }

    /**
     * Finds the nearest '#' left of end and, when the label after it is non-empty, spans [that
     * index, end). It does not stop at spaces; its caller first checks with isHashtag that none
     * lies between. Example: "#a" plus a typed 'b' gives trailingHashtag(3) and a span over "#ab".
     */
    private fun trailingHashtag(end: Int) {
        var i = end - 1
        val s = viewHolder.editText.text
        while (i >= 0) {
            if (s!![i] == '#') {
                val label = s.subSequence(i + 1, end).toString()
                val linkedText = LinkedText(label, iconUrl = null, startIndex = i)
                if (!TextUtils.isEmpty(linkedText.label)) {
                    applySpan(linkedText, i, end, false)
                }
                return
            }
            i--
        }
    }

    /**
     * When a hashtag is active and the user types a space, apply the hashtag
     */
    private fun applyHashtag(end: Int) {
        // Same search as trailingHashtag but starting at end itself, the index of the typed space,
        // so the label stops before the space and the caret lands after it. Example: a space typed
        // after "#ab" gives end 3, span 0..3 and caret 4.
        var i = end
        val s = viewHolder.editText.text
        while (i >= 0) {
            if (s!![i] == '#') {
                val label = s.subSequence(i + 1, end).toString()
                val linkedText = LinkedText(label, iconUrl = null, startIndex = i)
                if (!TextUtils.isEmpty(linkedText.label)) {
                    applySpan(linkedText, i, end, true)
                }
                return
            }
            i--
        }
    }

    /**
     * Replace (inputStartIndex, inputEndIndex) text with the leading character followed by the label of linkedText
     *
     * @param linkedText - text to apply
     * @param shiftSelection - place the caret one character after the applied text
     */
    private fun applySpan(linkedText: LinkedText, inputStartIndex: Int, inputEndIndex: Int, shiftSelection: Boolean) {
        // Tracking is off for the whole edit because replace and setText below fire textWatcher.
        trackTextChanges = false
        val edittext: EditText = viewHolder.editText
        val text = edittext.text
        // Prepends the trigger character already in the text, so the label arrives without it; the
        // LinkedText is changed in place and ends up holding, for example, "@john" or "#ab".
        linkedText.label = text[inputStartIndex].toString() + linkedText.label
        text.replace(inputStartIndex, inputEndIndex, linkedText.label)
        linkedText.applyStyle(text, inputStartIndex, null)
        // Setting the same Editable back refreshes the view with the new span; the caret then goes
        // after the label, plus one when shiftSelection skips a following space.
        edittext.setText(text)
        val extraForHashTag = if (shiftSelection) 1 else 0
        edittext.setSelection(inputStartIndex + linkedText.label.length + extraForHashTag)
        trackTextChanges = true
    }

    /**
     * Drives mentions and hashtags: beforeTextChanged handles a one-character shrink, and
     * onTextChanged handles a one-character growth or a paste.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, removed: Int, added: Int) {
            if (!trackTextChanges)
                return

            // end is the deleted position on a shrink or the last inserted index on a growth; only
            // the shrink case reaches the code below.
            val end = if (removed > added) {
                start
            } else {
                start + added - 1
            }

            // Only a net loss of exactly one character (removed == added + 1, such as a backspace)
            // with end inside the text is handled; s still holds the text before the deletion.
            if (removed != added && abs(removed - added) == 1 && removed >= added && end >= 0 && end <= s.length) {
                // The hashtag, mentions popups should dismiss on removed event
                hideAutocompletePopup(clearSavedSuggestions = true)

                // If this is part of a customly inserted span, remove the span
                if (isLinkedText(end)) {
                    removeCustomSpans(end)
                }

                // Don't show suggestion popup if more than one space is crossed while looking back for '@' or '#'
                var spaceCount = 0
                // Walks left from the deletion point to the nearest trigger, allowing at most one
                // space. Example: deleting 'n' from "hi @jon" (start 6) finds '@' at 3 and fetches
                // "@jo" for range 3..6, the text that remains.
                var index = start - 1
                while (-1 < index) {
                    if (s[index] == ' ') {
                        spaceCount++
                        if (spaceCount > 1) {
                            suggestionType = null
                            hideAutocompletePopup(clearSavedSuggestions = true)
                            return
                        }
                    }
                    if (s[index] == '@' || s[index] == '#') {
                        val sequence = s.subSequence(index, start + added)
                        if (sequence.isNotEmpty()) {
                            fetchAutocomplete(autocompleteAction, sequence, index, start + added)
                        }
                        return
                    }
                    index--
                }

            }
        }

        // s is the text after the change. A net gain of exactly one character updates the trigger
        // state, an insertion of more than one character goes to handlePastedText, and other
        // changes are ignored.
        override fun onTextChanged(s: CharSequence, start: Int, removed: Int, added: Int) {
            if (!trackTextChanges)
                return
            // end is the index of the last inserted character, the one switched on below.
            val end = if (removed > added) {
                start
            } else {
                start + added - 1
            }

            if (removed != added) {
                if (abs(removed - added) == 1) {
                    if (removed < added) {

                        // If this is part of a customly inserted span, remove the span
                        if (isLinkedText(end)) {
                            removeCustomSpans(end)
                        }

                        // Typing '@' or '#' starts a new lookup and clears any earlier popup and
                        // cache; nothing is fetched until another character follows.
                        when (s[end]) {
                            '@' -> {
                                suggestionType = SuggestionType.MENTION
                                hideAutocompletePopup(clearSavedSuggestions = true)
                            }
                            '#' -> {
                                suggestionType = SuggestionType.HASHTAG
                                hideAutocompletePopup(clearSavedSuggestions = true)
                            }

                            // A space ends an active hashtag or continues a mention lookup
                            ' ' -> {
                                // A space ends a hashtag when one is active or the word before it
                                // is one; otherwise it may continue a mention lookup. For a space
                                // at index 0, isHashtag(-1) returns -1.
                                val indexBeforeCaret = end - 1
                                if (suggestionType != SuggestionType.HASHTAG &&
                                    isHashtag(indexBeforeCaret) == -1) {

                                    if (suggestionType == SuggestionType.MENTION) {
                                        // Don't show suggestion popup if user has entered more than one space
                                        var spaceCount = 0
                                        // Mention names may hold one space. The new space itself
                                        // is not scanned, so "@jo sm" plus a space still fetches
                                        // "@jo sm ", while "@a b c" plus a space meets two spaces
                                        // and ends the lookup.
                                        var index = start - 1
                                        while (index >= 0) {
                                            if (s[index] == ' ') {
                                                ++spaceCount
                                                if (spaceCount > 1) {
                                                    suggestionType = null
                                                    hideAutocompletePopup(clearSavedSuggestions = true)
                                                    return
                                                }
                                            }
                                            if (s[index] == '@') {
                                                val sequence = s.subSequence(index, start + added)
                                                if (sequence.isNotEmpty()) {
                                                    fetchAutocomplete(autocompleteAction, sequence, index, start + added)
                                                }
                                                return
                                            }
                                            index--
                                        }
                                    }
                                } else {
                                    // The space stays after the new span and the trigger state is
                                    // reset.
                                    applyHashtag(end)
                                    suggestionType = null
                                }
                            }
                            else -> {
                                // If the character continues a hashtag, apply the span up to the caret
                                if (isHashtag(end - 1) != -1) {
                                    trailingHashtag(end + 1)
                                }

                                // With a lookup active, it fetches again with everything from the
                                // nearest '@' or '#' to the caret; this scan has no space limit.
                                // If no trigger is left, the popup and cache are cleared.
                                if (suggestionType != null) {
                                    var index = start - 1
                                    while (index >= 0) {
                                        if (s[index] == '@' || s[index] == '#') {
                                            val sequence = s.subSequence(index, start + added)
                                            if (sequence.isNotEmpty()) {
                                                fetchAutocomplete(autocompleteAction, sequence, index, start + added)
                                            }
                                            return
                                        }
                                        index--
                                    }
                                    hideAutocompletePopup(clearSavedSuggestions = true)
                                }
                            }
                        }
                    }
                } else if (added > 1) {
                    // Text was pasted
                    handlePastedText(start, added)
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * In contrast mode, fixed contrast colors replace the hint, text and focus directive colors,
     * while error color, mode, limits and size still come from the directives.
     */
    override fun themeBlockView(): HintEditTextBlockCreator {
        val blockDirectives = blockDirectives
        if (contrastModeHelper.isContrastModeEnabled) {
            viewHolder.editText.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
        }

        if (blockDirectives.has(THEME_MODE)) {
            val mode = blockDirectives.path(THEME_MODE).asText()
            // Replaces the whole inputType, including the no-suggestions flag from setupBlockView,
            // so whichever assignment runs last wins; unknown modes fall back to plain text.
            viewHolder.editText.inputType = when (mode) {
                THEME_MODE_PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                THEME_MODE_NUMBER -> InputType.TYPE_CLASS_NUMBER
                THEME_MODE_TEXT -> InputType.TYPE_CLASS_TEXT
                else -> InputType.TYPE_CLASS_TEXT
            }
        }

        val theme = themeHelper
        val values = renderValues!!

        // When the color helper returns null, the view keeps its current color.
        getContrastOrRegularThemingColor(ContrastModeColor.Foreground2, RenderUtils.execute(blockDirectives.path(THEME_HINT_COLOR).asText(), values))?.let { themedHintColor ->
            viewHolder.editTextInput.setHintTextColor(ColorStateList.valueOf(themedHintColor))
            viewHolder.editTextInput.setBoxStrokeColor(themedHintColor)
            viewHolder.editTextInput.setHelperTextColor(ColorStateList.valueOf(themedHintColor))
        }

        getContrastOrRegularThemingColor(ContrastModeColor.Foreground2, RenderUtils.execute(blockDirectives.path(THEME_TEXT_COLOR).asText(), values))?.let {
            viewHolder.editText.setTextColor(it)
        }
        // Read after the text color step, so the default entry of the focus list uses the themed
        // or contrast text color when one was set.
        val currentTextColor = viewHolder.editText.currentTextColor

        getContrastOrRegularThemingColor(ContrastModeColor.Primary, RenderUtils.execute(blockDirectives.path(THEME_FOCUS_COLOR).asText(), values))?.let { focusedColor ->
            val colorSelector = intArrayOf(
                focusedColor,
                currentTextColor
            )

            // Set the state
            val colorStates = arrayOfNulls<IntArray>(2)
            // ColorStateList picks the first matching entry: the first needs focused and pressed
            // at the same time, and the empty second entry matches every other state.
            val StateFocusPressed = intArrayOf(android.R.attr.state_focused, android.R.attr.state_pressed)
            val StateDefault = intArrayOf()
            colorStates[0] = StateFocusPressed
            colorStates[1] = StateDefault
            val myTextColorList = ColorStateList(colorStates, colorSelector)

            // Apply to the EditText
            viewHolder.editText.setTextColor(myTextColorList)
        }

        if (blockDirectives.has(THEME_ERROR_COLOR)) {
            val errorColor = theme.parseColorOrNull(RenderUtils.execute(blockDirectives.path(THEME_ERROR_COLOR).asText(), values))
            errorColor?.let { viewHolder.editTextInput.setErrorTextColor(ColorStateList.valueOf(it)) }
        }

        if (blockDirectives.has(THEME_MAX_LINES)) {
            val maxLines = blockDirectives.path(THEME_MAX_LINES).asInt()
            // Values above 1 allow multiple lines up to that count; 1 or less, like a missing
            // directive, gives a single line ellipsized at the start.
            if (maxLines > 1) {
                viewHolder.editText.setSingleLine(false)
                viewHolder.editText.maxLines = maxLines
            } else {
                viewHolder.editText.setSingleLine(true)
                viewHolder.editText.ellipsize = TextUtils.TruncateAt.START
            }
        } else {
            viewHolder.editText.setSingleLine(true)
            viewHolder.editText.ellipsize = TextUtils.TruncateAt.START
        }

        if (blockDirectives.has(THEME_MAX_CHARS)) {
            // The counter only shows the count against the limit; nothing here blocks longer
            // input.
            viewHolder.editTextInput.isCounterEnabled = true
            viewHolder.editTextInput.counterMaxLength = blockDirectives.path(THEME_MAX_CHARS).asInt()
        }

        if (blockDirectives.has(THEME_MIN_CHARS)) {
            // A new watcher is added on every themeBlockView call, and it rereads the directive on
            // each change. Example with min 3: "ab" turns the error state on, while empty text and
            // "abc" turn it off; no error text is set here.
            viewHolder.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    // Flag the input while it is shorter than the configured minimum
                    val minChars = blockDirectives.path(THEME_MIN_CHARS).asInt()
                    viewHolder.editTextInput.isErrorEnabled = editable.isNotEmpty() && editable.length < minChars
                }
            })
        }

        if (blockDirectives.has(THEME_TEXT_SIZE)) {
            // TextView.setTextSize(float) takes the size in scaled pixels.
            viewHolder.editText.setTextSize(blockDirectives.path(THEME_TEXT_SIZE).asInt().toFloat())
        }

        return this
    }

    /**
     * Focuses the field and asks DeviceUtils to show the soft keyboard for it.
     */
    fun focusEditTextAndShowSoftKeyboard() {
        with(viewHolder.editText) {
            requestFocus()
            DeviceUtils.showSoftInput(viewHolder.blockView.context, this)
        }
    }

    /**
     * Contrast mode ignores themingColor and returns the fixed color for contrastModeColor;
     * otherwise themeHelper parses the rendered directive string.
     */
    private fun getContrastOrRegularThemingColor(contrastModeColor: ContrastModeColor, themingColor: String) : Int? {
        return if (contrastModeHelper.isContrastModeEnabled) {
            contrastModeHelper.getColor(contrastModeColor)
        } else {
            themeHelper.parseColorOrNull(themingColor)
        }
    }

    /**
     * Keys read from blockDirectives, plus AUTOCOMPLETE_PARAM_TEXT, which names both the script
     * parameter set in fetchAutocomplete and the saved-state entry.
     */
    companion object {
        private const val THEME_HINT_COLOR = "color_hint"
        private const val THEME_TEXT_COLOR = "color_text"
        private const val THEME_FOCUS_COLOR = "color_focused"
        private const val THEME_ERROR_COLOR = "color_error"
        private const val THEME_MAX_LINES = "max_lines"
        private const val THEME_MAX_CHARS = "max_chars"
        private const val THEME_MIN_CHARS = "min_chars"
        private const val THEME_MODE = "mode"
        private const val THEME_MODE_TEXT = "text"
        private const val THEME_MODE_NUMBER = "number"
        private const val THEME_MODE_PASSWORD = "password"
        private const val THEME_TEXT_SIZE = "text_size"
        private const val AUTOCOMPLETE_PARAM_TEXT = "text"
    }

}
