package common

/** The app's one TranslationHelper. */
fun translationHelper(): TranslationHelper = TranslationHelper.getInstance()
