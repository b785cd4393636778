package common

/** The app's shared services, by name. */
object ServiceLocator {
    @JvmStatic
    fun valueReader(): ValueReader = ValueReader

    @JvmStatic
    fun paxSafety(): PaxSafety = PaxSafety

    @JvmStatic
    fun trHelper(): TranslationHelper = TranslationHelper.getInstance()
}
