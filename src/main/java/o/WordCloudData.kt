/*
 * Data class, so equality and copy cover all four fields.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

data class WordCloudData(
    val enabled: Boolean,
    val count: Int,
    val entries: List<WordCloudEntry>,
    val words: List<String>
)
