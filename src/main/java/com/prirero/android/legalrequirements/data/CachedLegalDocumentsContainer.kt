package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * Cached legal document links, read from JSON where the "html" key holds the HTML links
 * and the optional "pdf" key holds the PDF links.
 */
data class CachedLegalDocumentsContainer(
        @JsonProperty("html") val listOfLinks: JsonNode,
        @JsonProperty("pdf") val listOfPdf: JsonNode? = null)
