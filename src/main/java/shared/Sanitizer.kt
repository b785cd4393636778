package shared

import androidx.core.text.HtmlCompat

/** Turns a server text that may hold HTML markup into plain text, e.g. for a mail's subject and body. */
object Sanitizer {

    @JvmStatic
    fun sanitize(text: String): String =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
