package com.prirero.android.ui.virtualsessions.viewers

/** Marks the screen that lists who watches a stream. */
interface ViewersListener
