package com.prirero.android.contentupdates

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** The event node's documents that tell what changed: each call takes the address that EventRequestKeys builds for the event. */
interface ContentChangeService {

    @GET
    suspend fun getContentChanges(@Url apiKey: String): Response<ContentChangeResponse>

    @GET
    suspend fun getCurrentI18N(@Url apiKey: String): Response<Map<String, Any>>

    @GET
    suspend fun getNavSpotman(@Url apiKey: String): Response<Map<String, Any?>>
}
