/*
 * String helpers for initials, the prefix before a dash, and image or video MIME checks.
 */
package o

import java.util.Locale

fun String.getInitials(): String {
    if (this.isEmpty()) {
        return this
    }

    // Splitting on single spaces can leave empty parts, e.g. "ada  lovelace" still gives "AL",
    // while "ada" gives "A".
    val nameSplit = this.trim().split(" ")
    return "${nameSplit.firstOrNull()?.firstOrNull() ?: ""}${
        if (nameSplit.size > 1) {
            nameSplit.lastOrNull()?.firstOrNull() ?: ""
        } else {
            ""
        }
    }".uppercase(Locale.getDefault())
}

// Part before the first "-", otherwise the first three characters in upper case
fun String.extractPrefix(): String {
    // E.g. "ab-cd" gives "ab" with its case kept, "abcd" gives "ABC", and "ab" gives empty.
    if (this.contains("-")) {
        return this.split("-").first()
    }

    return if (this.length >= 3) {
        this.substring(0, 3).uppercase(Locale.ENGLISH)
    } else {
        ""
    }
}

fun String?.isImageMimeType(): Boolean = this?.startsWith("image/") == true
fun String?.isVideoMimeType(): Boolean = this?.startsWith("video/") == true
