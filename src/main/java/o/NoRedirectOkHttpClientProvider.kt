/*
 * Derives a client from the base OkHttp client that does not follow redirects, keeping its other
 * settings.
 */
package o

import kotlin.jvm.internal.Lambda

import okhttp3.OkHttpClient

object NoRedirectOkHttpClientProvider : Lambda<OkHttpClient>(0), Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        return NetworkModule.getBaseOkHttpClient().newBuilder().followRedirects(false).build()
    }
}
