/*
 * Supplies a Retrofit client as a no-argument function.
 */
package app

import o.Injection
import retrofit2.Retrofit

object ApiRetrofit : Function0<Retrofit> {

    override fun invoke(): Retrofit {
        // Each call builds a new Retrofit; its base URL must end in a slash for relative endpoint
        // paths to resolve against it.
        return Retrofit.Builder()
            .baseUrl("https://www.eventhub.example/")
            .client(Injection.okHttpClient)
            .addConverterFactory(JsonSerializer.converterFactory())
            .build()
    }
}
