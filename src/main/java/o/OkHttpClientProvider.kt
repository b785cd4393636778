/*
 * Each call builds a new OkHttp client that combines Datadog monitoring with the app's cookie jar,
 * interceptors, authenticator and the cache from Injection.
 */
package o

import com.datadog.android.DatadogEventListener
import com.datadog.android.rum.RumInterceptor
import com.datadog.android.tracing.TracingInterceptor
import okhttp3.OkHttpClient

object OkHttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // Application interceptors run in the order they are added, so RumInterceptor runs before
        // FirstInterceptor.
        val builder = OkHttpClient.Builder()
                .addInterceptor(RumInterceptor())
                .addNetworkInterceptor(TracingInterceptor())
                .eventListenerFactory(DatadogEventListener.Factory())
        // Redirects are followed, except those that switch between HTTP and HTTPS.
        return builder
                .cookieJar(Injection.channelFlow)
                .addInterceptor(FirstInterceptor())
                    .addInterceptor(SecondInterceptor())
                .authenticator(ReauthAuthenticator())
                    .followSslRedirects(false)
                    .followRedirects(true)
                    .cache(Injection.cache)
                .build()
    }
}
