package o

import common.TranslationHelper

/** The app's translations (common.TranslationHelper), under the name the loading screen and filters read them by. */
object Localization {
    @JvmStatic
    fun getInstance(): TranslationHelper = TranslationHelper.getInstance()

    @JvmStatic
    fun current(): TranslationHelper = getInstance()
}
