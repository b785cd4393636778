/*
 * Holds a note's parent title and its action maps as read from JSON. The data-class equality
 * covers only those two.
 */
package com.prirero.android.notes.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

data class NoteParentInfo(
        @JsonProperty("title") val title: String,
        @JsonProperty("actions") val actionsData: List<HashMap<String, Any>>
) : Serializable {
    /**
     * Excluded from JSON and starts empty.
     */
    @JsonIgnore
    var actions: ArrayList<AppScriptInfo> = ArrayList()
}
