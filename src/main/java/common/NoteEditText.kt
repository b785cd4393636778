package common

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.MultiAutoCompleteTextView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView

/**
 * A text field of a note that offers the names of the note's participants (id to name) after an '@'.
 * The participants are asked for each time the field gains focus, so a field made while its
 * screen is still being set up reads them only once the screen is ready.
 */
class NoteEditText(context: Context?, private val participants: () -> Map<String, String>) :
    AppCompatMultiAutoCompleteTextView(context!!) {

    init {
        // One typed character after the '@' is enough to show the names.
        threshold = 1
        setTokenizer(MentionTokenizer())
        // The keyboard keeps its own suggestions, as in the note's other text fields.
        setRawInputType(inputType and InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE.inv())
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, participants().values.toList()))
        }
    }

    /** A mention runs from just after an '@' to the cursor, and may hold the spaces of a full name. */
    private class MentionTokenizer : MultiAutoCompleteTextView.Tokenizer {
        override fun findTokenStart(text: CharSequence, cursor: Int): Int {
            var i = cursor
            while (i > 0 && text[i - 1] != '@' && text[i - 1] != '\n') {
                i--
            }
            // Without an '@' before the cursor on its line, nothing is offered.
            return if (i > 0 && text[i - 1] == '@') i else cursor
        }

        override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
            var i = cursor
            while (i < text.length && !text[i].isWhitespace()) {
                i++
            }
            return i
        }

        override fun terminateToken(text: CharSequence): CharSequence = "$text "
    }
}
