package o

/** The analytics session of the synced event: where its events go and the id that they carry. */
class SessionManager private constructor() {
    var analyticsEndpoint: String? = null
    var uuid: String? = null

    fun getSessionId(): String? = uuid

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
