package com.prirero.android.models.block.common.select.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent

/**
 * The content of a select block: the text it shows before a choice, and the title and items of the
 * list it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SelectContent(
    @JsonProperty("placeholder")
    val placeHolder: String = "",
    @JsonProperty("list_title")
    val listTitle: String = "",
    @JsonProperty("items")
    val items: List<SelectableContent> = emptyList()
) : BlockContent()
