package com.prirero.android.fragments.agenda

/** Keys and indices that the agenda screen reads: the argument of an offline object, and the day indices. */
object Constants {
    const val OBJECT_ID_KEY = "object_id"
    const val NO_POSITION = -1
    const val INDEX_TODAY = 0
    const val INDEX_TOMORROW = 1
}
