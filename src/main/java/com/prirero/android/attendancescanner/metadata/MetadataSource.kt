/*
 * Names metadata sources; value is the top-level key in the metadata document.
 */
package com.prirero.android.attendancescanner.metadata

enum class MetadataSource(val value: String) {
    Person("person")
}
