package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The four corners of one highlighted rectangle. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadPoints(
    @JsonProperty("lower_left_x") val lowerLeftX: Float = 0f,
    @JsonProperty("lower_left_y") val lowerLeftY: Float = 0f,
    @JsonProperty("lower_right_x") val lowerRightX: Float = 0f,
    @JsonProperty("lower_right_y") val lowerRightY: Float = 0f,
    @JsonProperty("upper_left_x") val upperLeftX: Float = 0f,
    @JsonProperty("upper_left_y") val upperLeftY: Float = 0f,
    @JsonProperty("upper_right_x") val upperRightX: Float = 0f,
    @JsonProperty("upper_right_y") val upperRightY: Float = 0f
)
