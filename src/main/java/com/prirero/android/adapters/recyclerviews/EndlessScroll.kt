package com.prirero.android.adapters.recyclerviews

/** A list that loads its next page when scrolled to its end, unless it is busy loading one. */
interface EndlessScroll {
    fun isBusy(): Boolean

    fun loadMore(params: Map<String, Any?>)
}
