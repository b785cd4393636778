/*
 * An annotation's rectangle, given by its lower left and upper right corners; absent corners read
 * as zero and unknown fields are skipped.
 */
package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfRect(
    @JsonProperty("lower_left_x") val lowerLeftX: Float = 0f,
    @JsonProperty("lower_left_y") val lowerLeftY: Float = 0f,
    @JsonProperty("upper_right_x") val upperRightX: Float = 0f,
    @JsonProperty("upper_right_y") val upperRightY: Float = 0f
)
