package com.prirero.android.models

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import o.Injection
import java.io.Serializable

/**
 * A mention or hashtag in a text: its label, where it starts, its icon in a suggestion list, and
 * the metadata that its script gets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LinkedText @JvmOverloads constructor(
    @field:JsonProperty("label")
    var label: String = "",
    @field:JsonProperty("icon_url")
    var iconUrl: String? = null,
    @field:JsonProperty("start_index")
    var startIndex: Int = 0,
    @field:JsonProperty("metadata")
    var metadata: Any? = null,
) : Serializable {

    /** Shows the label in bold from start on, and runs the script, when given, on a tap. */
    fun applyStyle(text: Spannable, start: Int, scriptInfo: AppScriptInfo?) {
        val end = start + label.length
        text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(LinkedTextSpan(this, scriptInfo), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun toString(): String = label

    class LinkedTextSpan(val linkedText: LinkedText, private val scriptInfo: AppScriptInfo?) : ClickableSpan() {
        override fun onClick(widget: View) {
            scriptInfo?.let { Injection.appScriptsExecutor.executeAppScript(it) }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
