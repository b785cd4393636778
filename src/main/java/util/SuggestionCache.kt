package util

import com.prirero.android.models.block.common.HintEditTextBlockCreator

/** The last suggestions shown for each text input block, by block id, kept while the app runs. */
class SuggestionCache private constructor() {

    val suggestions: MutableMap<String, HintEditTextBlockCreator.SuggestionData?> = HashMap()

    companion object {
        private val instance = SuggestionCache()

        @JvmStatic
        fun getInstance(): SuggestionCache = instance
    }
}
