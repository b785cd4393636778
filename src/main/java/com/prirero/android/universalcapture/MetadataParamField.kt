/*
 * Defines the two metadata parameter field kinds, OCR and ManualInput, with no extra data.
 */
package com.prirero.android.universalcapture

enum class MetadataParamField {
    OCR,
    ManualInput
}
