package o

/**
 * The video call's record, set up with the app's other holders (Injection.init): VideoCallActivity marks it
 * inactive when it ends the call.
 */
class SessionHolder private constructor() {
    val record = Record()

    class Record {
        @Volatile
        var active = false
    }

    companion object {
        private var instance: SessionHolder? = null

        @JvmStatic
        fun setup() {
            instance = SessionHolder()
        }

        /** Null until setup has run. */
        @JvmStatic
        fun current(): SessionHolder? = instance
    }
}
