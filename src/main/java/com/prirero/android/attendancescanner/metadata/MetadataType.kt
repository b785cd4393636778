/*
 * Field kinds, each matched to the metadata "kind" string through value.
 */
package com.prirero.android.attendancescanner.metadata

enum class MetadataType(val value: kotlin.String) {
    String("string"),
    Choice("choice"),
    ChoiceList("choice-list"),
    Boolean("boolean"),
    Number("number")
}
