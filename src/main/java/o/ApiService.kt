/*
 * Declares the Retrofit HTTP calls the app makes. Each is a suspend function that takes its full
 * target through @Url, so one service instance can reach any endpoint, and a relative value is
 * resolved against the Retrofit base URL. Requests mostly carry untyped Map bodies and header
 * maps. Responses come back as untyped maps, as typed models or as a raw ResponseBody. Every call
 * except postAction returns a Retrofit Response, so an HTTP error status does not throw and the
 * caller must check isSuccessful and read errorBody itself.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.ui.livestream.model.Reactions

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Without this, Kotlin emits Map<String, ? extends Object> in the Java signatures, and Retrofit
 * rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface ApiService {
    @GET
    suspend fun getRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>
    ): Response<Map<String, Any>>

    /**
     * Body and headers default to empty maps, so callers may pass only the URL.
     */
    @POST
    suspend fun postResponse(
        @Url url: String,
        @Body body: Map<String, Any> = emptyMap(),
        @HeaderMap headers: Map<String, Any> = emptyMap()
    ): Response<Map<String, Any>>

    @POST
    suspend fun postEventLog(@Url url: String, @Body body: Map<String, Any>): Response<Map<String, Any>>

    /**
     * The query map entries are appended to the URL as query parameters, and the headers here must
     * be String values, unlike the other calls.
     */
    @GET
    suspend fun getLocalized(
        @Url url: String,
        @QueryMap params: Map<String, Any>,
        @HeaderMap headers: Map<String, String>
    ): Response<PublicAppCodeResponse>

    @GET
    suspend fun getMap(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>
    ): Response<Map<String, Any>>

    @GET
    suspend fun getList(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>
    ): Response<List<Map<String, Any>>>

    @GET
    suspend fun getReactions(
        @Url url: String
    ): Response<Reactions>

    /**
     * There is no Response wrapper, so the body is discarded and a non-2xx status surfaces as an
     * HttpException thrown from the call.
     */
    @POST
    suspend fun postAction(
        @Url url: String
    )

    @Multipart
    @POST
    suspend fun uploadMultipart(
        @Url url: String,
        @Part file: MultipartBody.Part,
        @Part params: List<MultipartBody.Part>
    ): Response<Map<String, Any>>

    @POST
    suspend fun postEvent(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>
    ): Response<PrireRoEvent>

    @GET
    suspend fun getPdfDocument(@Url url: String): Response<PdfAnnotationDocument>

    @POST
    suspend fun postPdfAnswer(@Url url: String, @Body body: Map<String, Any>): Response<PdfAnnotationAnswer>

    @POST
    suspend fun postInvitation(@Url url: String, @Body body: Map<String, Any>): Response<InvitationResponse>

    @POST
    suspend fun postTplInvitation(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>
    ): Response<TplInvitationResponse>

    @GET
    suspend fun getNodeInfo(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<NodeInfo>

    /**
     * The body is left unconverted, and the caller owns the ResponseBody and must read or close it
     * to release the connection.
     */
    @GET
    suspend fun getRawBody(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<ResponseBody>

    @POST
    suspend fun postTail(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>
    ): Response<TailResponse>

    @DELETE
    suspend fun deleteWithHeaders(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>
    ): Response<Map<String, Any>>

    @POST
    suspend fun postRaw(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>
    ): Response<ResponseBody>

    @PUT
    suspend fun putRaw(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>
    ): Response<ResponseBody>

    @POST
    suspend fun postPushToken(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>
    ): Response<PushToken>
}
