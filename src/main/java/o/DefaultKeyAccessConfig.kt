package o

/** The key access config that Injection.KeyAccessSingleton hands to KeyAccessFactory. */
class DefaultKeyAccessConfig
