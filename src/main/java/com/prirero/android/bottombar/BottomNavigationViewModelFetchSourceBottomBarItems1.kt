package com.prirero.android.bottombar

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object BottomNavigationViewModelFetchSourceBottomBarItems1 : Lambda<Boolean>(1),
    Function1<Map<String, Any?>, Boolean> {
    /**
     * Only a Boolean true flag counts, and a null index excludes the entry.
     */
    override fun invoke(p1: Map<String, Any?>): Boolean =
        p1["is_in_nav_bar"] == true && p1["nav_bar_index"] != null
}
