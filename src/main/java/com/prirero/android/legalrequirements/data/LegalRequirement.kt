package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One legal document the user has to accept: the checkbox label (a template that takes the link
 * label), the document's text and link, and whether the box is ticked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LegalRequirement : Serializable {
    @JvmField var id: String = ""
    @JvmField var label: String = ""
    @JvmField @JsonProperty("link_label") var linkLabel: String = ""
    @JvmField var text: String = ""
    @JvmField var link: String = ""
    @JvmField @JsonIgnore var isAccepted: Boolean = false
}
