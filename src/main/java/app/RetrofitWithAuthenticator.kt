/*
 * Derives a Retrofit from Injection's shared one, but its OkHttp client never retries on
 * authentication challenges.
 */
package app

import o.Injection
import okhttp3.Authenticator

import retrofit2.Retrofit

object RetrofitWithAuthenticator : Function0<Retrofit> {

    override fun invoke(): Retrofit {
        // newBuilder copies the shared settings and leaves Injection's instances unchanged;
        // Authenticator.NONE returns 401 responses as they are.
        return Injection.retrofit.newBuilder().client(
                Injection.okHttpClient.newBuilder()
                        .authenticator(Authenticator.NONE)
                        .build()
        ).build()
    }
}
