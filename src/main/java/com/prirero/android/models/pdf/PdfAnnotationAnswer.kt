package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The server's answer to saved annotations: "created" or "updated", and the document's id. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotationAnswer(
    @JsonProperty("document_status") val documentStatus: String? = null,
    @JsonProperty("_id") val documentId: String? = null
)
