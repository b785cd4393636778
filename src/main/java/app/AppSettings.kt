package app

import o.ServerConfig

/** The app's server settings: the directory service's endpoint, null until core.ApiEnvironment has one. */
object AppSettings {
    @JvmStatic
    fun getCriteria(): Criteria = Criteria(runCatching { ServerConfig.baseUrl() }.getOrNull()?.takeIf { it.isNotEmpty() })

    class Criteria(@JvmField val endpoint: String?)
}
