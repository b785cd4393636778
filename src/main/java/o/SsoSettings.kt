package o

/** Settings of the single sign-on: the sign-in page sends the browser back to the app's own scheme. */
object SsoSettings {
    @JvmStatic
    val config = Config()

    class Config {
        val scheme: String get() = PrireRoApplication.instance.scheme()
    }
}
