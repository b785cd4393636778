package common

import androidx.compose.runtime.staticCompositionLocalOf

/** The app's texts by key, for composables. */
val LocalTranslations = staticCompositionLocalOf { TranslationHelper.getInstance() }
