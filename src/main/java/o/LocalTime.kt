package o

/** The configuration manager under the name that Injection gives it (LocalAppScriptsExecutorProvider passes it on). */
typealias LocalTime = core.ConfigurationManager
