/*
 * Holds one word cloud term with the votes it received.
 */
package com.prirero.android.ui.livestream.model

data class WordCloudEntry(val text: String, val votes: Int)
