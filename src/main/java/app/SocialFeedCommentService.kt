/*
 * Retrofit GET endpoints that take a full URL on each call; one discards the body, the other
 * decodes it into a string-keyed map.
 */
package app

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface SocialFeedCommentService {
    @GET
    suspend fun fetchUnit(@Url url: String): Response<Unit>

    @GET
    suspend fun fetchMap(@Url url: String): Response<Map<String, Any>>

    companion object
}
