package o

/** One of the shared holders that Injection creates once and hands out (here, to EventSyncManager). */
class ConfigSource
