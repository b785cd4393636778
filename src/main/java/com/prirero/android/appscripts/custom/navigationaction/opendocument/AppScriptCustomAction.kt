/*
 * Returns a map value cast to T, or null if it is missing or mistyped.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

inline fun <reified T> Map<String, Any>.getAndCast(key: String): T? {
    return get(key) as? T
}
