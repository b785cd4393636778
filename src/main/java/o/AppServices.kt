package o

import android.content.Context
import android.content.SharedPreferences
import common.TranslationHelper

/** The services that screens and presenters look up by these names; each is Injection's or the app's own. */
object AppServices {

    @JvmStatic
    fun getTranslations(): TranslationHelper = Injection.trHelper()

    @JvmStatic
    fun translator(): TranslationHelper = Injection.trHelper()

    @JvmStatic
    fun translationHelper(): TranslationHelper = Injection.trHelper()

    /** The open event's session; SettingsFragment reads the event's manifest from it. */
    @JvmStatic
    fun eventContext(): common.EventSession = common.currentEventSession()

    /** Calls to the directory service on its current address. */
    @JvmStatic
    fun apiClient(): ApiClient = ApiClient()

    @JvmStatic
    fun preferences(name: String): SharedPreferences =
        PrireRoApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE)
}
