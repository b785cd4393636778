/*
 * Retrofit interface whose calls receive a complete URL through @Url instead of a base-relative
 * path; getParticipants can also add paging and time-filter query parameters.
 */
package com.prirero.android.attendancescanner.api.participants

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ParticipantsService {

    @GET
    suspend fun getUser(@Url endpoint: String): Response<Map<String, Any>>

    @GET
    suspend fun getParticipants(@Url endpoint: String,
                                @Query(value = "bookmark") bookmark: String? = null,
                                @Query(value = "limit") limit: Int? = null,
                                @Query(value = "since") since: Long? = null,
    ): Response<Map<String, Any>>

}
