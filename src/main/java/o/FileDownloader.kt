package o

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/** Downloads files with the app's shared client in the app's scope; Injection initializes it. */
object FileDownloader {
    lateinit var context: Context
        private set
    lateinit var client: OkHttpClient
        private set
    lateinit var scope: CoroutineScope
        private set

    @JvmStatic
    fun initialize(context: Context, client: OkHttpClient, scope: CoroutineScope) {
        this.context = context.applicationContext ?: context
        this.client = client
        this.scope = scope
    }
}
