/*
 * Rebuilds NetworkModule's Retrofit with the client from getHttpClient, leaving the base Retrofit
 * unchanged.
 */
package o

import kotlin.jvm.internal.Lambda

import retrofit2.Retrofit

object RetrofitProvider : Lambda<Retrofit>(0), Function0<Retrofit> {
    override fun invoke(): Retrofit {
        val builder: Retrofit.Builder = NetworkModule.getRetrofit().newBuilder()
        return builder.client(NetworkModule.getHttpClient()).build()
    }
}
