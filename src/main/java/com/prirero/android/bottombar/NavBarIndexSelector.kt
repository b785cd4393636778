/*
 * Reads an item map's nav_bar_index for sorting. A missing or non-Int value becomes Int.MAX_VALUE.
 */
package com.prirero.android.bottombar

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object NavBarIndexSelector : Lambda<Int>(1),
    Function1<Map<String, Any?>, Int> {
    override fun invoke(item: Map<String, Any?>): Int = item["nav_bar_index"] as? Int ?: Int.MAX_VALUE
}
