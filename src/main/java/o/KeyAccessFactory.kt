package o

/** Makes a KeyAccess for a config. */
object KeyAccessFactory {
    @JvmStatic
    fun create(config: DefaultKeyAccessConfig): KeyAccess = object : KeyAccess {
        override val config = config
    }
}
