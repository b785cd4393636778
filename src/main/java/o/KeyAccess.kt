package o

/** Access to the app's keys, made by KeyAccessFactory from a config. */
interface KeyAccess {
    val config: DefaultKeyAccessConfig
}
