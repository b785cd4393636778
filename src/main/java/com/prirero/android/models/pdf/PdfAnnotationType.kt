package com.prirero.android.models.pdf

/** The annotation types that the server keeps, under the names it uses for them. */
enum class PdfAnnotationType(val stringValue: String) {
    TEXT("text"),
    HIGHLIGHT("highlight")
}
