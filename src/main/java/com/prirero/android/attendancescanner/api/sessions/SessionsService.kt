/*
 * Retrofit interface for session endpoints: each call takes a full URL through @Url, and the
 * check-in call posts a SessionCheckInRequest as its JSON body.
 */
package com.prirero.android.attendancescanner.api.sessions

import com.prirero.android.attendancescanner.api.model.SessionCheckInRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface SessionsService {

    @GET
    suspend fun getSessionDetails(@Url endpoint: String): Response<Map<String, Any>>

    @POST
    suspend fun checkParticipantIn(@Url endpoint: String,
                                   @Body body: SessionCheckInRequest,
    ): Response<Map<String, Any>>

}
