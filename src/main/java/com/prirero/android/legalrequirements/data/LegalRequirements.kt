package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The server's answer to a legal requirements request. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LegalRequirements {
    @JsonProperty("legal_requirements")
    var legalRequirements: List<LegalRequirement> = emptyList()
}
