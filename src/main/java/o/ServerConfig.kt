package o

import core.ApiEnvironment

/** The directory service's address, as core.ApiEnvironment sets it. */
object ServerConfig {
    @JvmStatic
    fun baseUrl(): String = ApiEnvironment.getBaseUrl()
}
