/*
 * Holds one field's key, display label, rendered value, type and optional required flag.
 */
package com.prirero.android.attendancescanner.metadata

data class MetadataParam
    (
    val key: String,
    val keyName: String,
    val value: String,
    val metadataType: MetadataType?,
    val required: Boolean? = null
)
