/*
 * Names one slide by its slideshow document and index, reading the JSON key slideShowDocId into
 * slideshowDocId.
 */
package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Slide(
    @param:JsonProperty("slideShowDocId")
    val slideshowDocId: String,

    @param:JsonProperty("slideIndex")
    val slideIndex: Int
)
