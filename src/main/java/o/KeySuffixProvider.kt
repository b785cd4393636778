package o

/** What ends the push-token preference keys: the app's package, so that each app build keeps its own. */
object KeySuffixProvider {
    @JvmStatic
    fun keySuffix(): String = PrireRoApplication.instance.packageName
}
