package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The annotations of one person on one document, as the server answers them. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotationDocument(
    @JsonProperty("annotations") val annotations: List<PdfAnnotation> = emptyList()
)
