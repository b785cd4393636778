package o

import android.content.Context

/** The one WebDomain of the process, bound to the application context. */
class WebDomain private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: WebDomain? = null

        @JvmStatic
        fun getInstance(context: Context): WebDomain =
            instance ?: synchronized(this) {
                instance ?: WebDomain(context.applicationContext ?: context).also { instance = it }
            }
    }
}
