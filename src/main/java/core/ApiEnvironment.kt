package core

/**
 * The app's one server setting: the directory service's base address. The system property
 * "prirero.ds.url" points it elsewhere (the server stand-in on this machine, for runs and tests).
 */
object ApiEnvironment {
    const val BASE_URL_PROPERTY = "prirero.ds.url"
    const val PRODUCTION_BASE_URL = "https://api.prod.example/api/v1/"

    @JvmStatic
    fun getBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: PRODUCTION_BASE_URL
}
