/*
 * Pairs a slide's document id and index with a slide URL.
 */
package com.prirero.android.ui.livestream.model

data class UISlide(val slideshowDocId: String, val slideIndex: Int, val slideUrl: String)
