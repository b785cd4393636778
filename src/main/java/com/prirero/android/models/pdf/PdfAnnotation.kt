package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One annotation as the server keeps it. Pages count from 1. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotation(
    @JsonProperty("id") val id: Int = 0,
    @JsonProperty("page") val page: Int = 1,
    @JsonProperty("type") val type: String = "",
    @JsonProperty("contents") val contents: String? = null,
    @JsonProperty("rects") val rects: List<QuadPoints> = emptyList(),
    @JsonProperty("coordinates") val coordinates: PdfRect? = null,
    @JsonProperty("note_pos_x") val notePosX: Float? = null,
    @JsonProperty("note_pos_y") val notePosY: Float? = null,
    @JsonProperty("updated_at") val updatedAt: Long = 0,
    @JsonProperty("author") val author: String? = null,
    @JsonProperty("creator_name") val creatorName: String = ""
) {
    /** The rectangle of a highlight: from the lower left to the upper right corner of its first quad. */
    @get:JsonIgnore
    val highlightPdfRect: PdfRect?
        get() = rects.firstOrNull()?.let { PdfRect(it.lowerLeftX, it.lowerLeftY, it.upperRightX, it.upperRightY) }
}
