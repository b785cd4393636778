package o

import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit service that posts to a given URL with the given headers.
 */
interface PostApi {
    /**
     * There is no path here, so each call supplies the whole target through url.
     */
    @POST
    fun send(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): Call<Unit>
}
