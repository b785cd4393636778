package com.prirero.android.contentupdates

/**
 * Unlike the JSON models beside it, neither field has a default, so both must be supplied.
 */
data class ContentUUIDs(val updates: Map<String, String>, val bannerOnly: Boolean) {
    /** The version of that kind of content that changed, or null. */
    operator fun get(contentType: String): String? = updates[contentType]
}
