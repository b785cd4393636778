package o

/** The app's own deep-link scheme, as the activation scanner recognises its links. */
object UrlScheme {
    val scheme: String get() = PrireRoApplication.instance.getDeepLinkScheme()
}
