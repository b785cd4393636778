/*
 * Keeps one process-wide holder of two StreamPlayer instances built from the same context, scope
 * and HTTP client, plus a lazily created Jackson ObjectMapper. setup must run before either
 * repository accessor; each call replaces the holder with fresh players.
 */
package o

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class RepositoryHolder(
    client: OkHttpClient,
    scope: CoroutineScope,
    context: Context,
) {
    val repository = StreamPlayer(context, scope, client)

    val repository2 = StreamPlayer(context, scope, client)

    companion object {
        // Null until setup; only setup can assign it.
        var instance: RepositoryHolder? = null
            private set

        // lazy defaults to synchronized initialization, so the mapper is built once on the first
        // objectMapper call.
        private val objectMapperLazy: Lazy<ObjectMapper> =
            lazy { jacksonObjectMapper() }

        fun objectMapper(): ObjectMapper {
            return objectMapperLazy.value
        }

        @JvmStatic
        fun setup(context: Context, client: OkHttpClient, scope: CoroutineScope) {
            instance = RepositoryHolder(client, scope, context)
        }

        // Throws IllegalStateException when setup has not run.
        @get:JvmStatic
        val repositoryOrThrow: StreamPlayer
            get() =
                instance?.repository
                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")

        @get:JvmStatic
        val repository2OrThrow: StreamPlayer
            get() =
                instance?.repository2
                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
    }
}
