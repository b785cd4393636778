/*
 * Accepts an item map only when is_in_nav_bar is the Boolean true and nav_bar_index is present, so
 * a string "true" fails.
 */
package com.prirero.android.bottombar

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object InNavBarPredicate : Lambda<Boolean>(1),
    Function1<Map<String, Any?>, Boolean> {
    override fun invoke(item: Map<String, Any?>): Boolean =
        item["is_in_nav_bar"] == true && item["nav_bar_index"] != null
}
