package o

import java.util.Locale

/** The language that the app asks the server for: the device's. */
object LanguageProvider {
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language
}
