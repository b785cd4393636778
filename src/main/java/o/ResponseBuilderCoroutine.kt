/*
 * Fetches an endpoint over HTTP on behalf of a WebView request and converts the result into a
 * WebResourceResponse. The request method decides the path: a POST to upload-photo sends the
 * hosting activity's first selected image as multipart form data, while other POST, PUT and all
 * remaining requests go through the protocol's request client on its dispatcher. The body's
 * content subtype then chooses how the response is built, and JSON bodies are first parsed and
 * handed to the app scripts executor. An absent or failed result yields null, and failures are
 * logged with both URLs.
 */
package o

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun CoroutineScope.buildResponse(
    mimeType: String,
    pageUrl: String,
    endpoint: String,
    request: WebResourceRequest,
    self: Protocol,
    action: Protocol.RequestData?,
    view: Protocol.OverwritingInputMerger
): WebResourceResponse? {
    // The async block is awaited at once, so the work still runs in sequence; each branch yields a
    // NetworkResult or null.
    val result = async {
        when (request.method) {
            "POST" -> {
                // POST needs the body and headers from action, so without one no request is sent
                // and the function ends up returning null.
                if (action == null) {
                    return@async null
                } else if (request.url.lastPathSegment == "upload-photo") {
                    // The photo to upload is the first URI selected in the hosting activity
                    val photoUri = findActivityOf(view.view)?.selectedUris?.getOrNull(0)
                    val context = applicationContextProvider.get() as Context
                    // No response is returned when no URI is selected or the path lookup yields null.
                    val photoPath = photoUri?.let { Duration.getPathFromUri(context, it) }
                        ?: return@async null
                    val photoFile = File(photoPath)
                    val uploadRequest = Request.Builder()
                        .url(endpoint)
                        .post(
                            MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(
                                    "photo",
                                    photoFile.name,
                                    photoFile.asRequestBody("image/jpeg".toMediaType())
                                )
                                .build()
                        )
                        .build()
                    // Runs synchronously on the current thread rather than inside withContext on
                    // the request client's dispatcher.
                    val response = AppComponents.httpClient().newCall(uploadRequest).execute()
                    if (response.isSuccessful) {
                        return@async NetworkResult.Success(response.body!!)
                    }
                    // The body is closed here because only the success path passes it on for
                    // reading.
                    response.close()
                    return@async NetworkResult.Error(
                        IOException("Error while trying to upload the profile image"),
                        response.code
                    )
                } else {
                    val self = self.requestClient
                    return@async withContext(self.dispatcher) {
                        self.PostRequestLambda(endpoint, action.body, action.headers)
                    }
                }
            }
            "PUT" -> {
                if (action == null) {
                    return@async null
                } else {
                    val self = self.requestClient
                    return@async withContext(self.dispatcher) {
                        self.PutRequestLambda(endpoint, action.body, action.headers)
                    }
                }
            }
            // GET, any other method and a missing method
            else -> {
                val self = self.requestClient
                // A missing action sends the GET with no extra headers.
                val headers = (action?.headers) ?: mapOf()
                return@async withContext(self.dispatcher) {
                    self.GetRequestLambda(endpoint, headers)
                }
            }
        }
    }.await()

    return when (result) {
        is NetworkResult.Success -> {
            // Only png, gif, jpeg or a missing content type fall through to the shared response
            // below; every other subtype returns early.
            val stream = when (result.data.contentType()?.subtype) {
                "svg", "svg+xml" -> {
                    return WebResourceResponse("image/svg+xml", "", result.data.byteStream())
                }
                "json" -> {
                    // The body is read fully once so the same text can be both parsed and served,
                    // since the stream cannot be consumed twice.
                    val stringBody = result.data.byteStream().bufferedReader().use { it.readText() }
                    val jsonMap = ObjectMapperFactory.getMapper().readValue(stringBody, Map::class.java)
                    @Suppress("UNCHECKED_CAST")
                    AppComponents.appScriptsExecutor().handleEvents(jsonMap as Map<String, Any?>)
                    return WebResourceResponse(
                        mimeType,
                        "UTF-8",
                        stringBody.toByteArray().inputStream()
                    )
                }
                "png", "gif", "jpeg", null -> {
                    result.data.byteStream()
                }
                else -> {
                    // The body is decoded and re-encoded as UTF-8 so the declared encoding matches
                    // the bytes.
                    return WebResourceResponse(
                        mimeType,
                        "UTF-8",
                        result.data.byteStream().bufferedReader().use { it.readText() }.toByteArray().inputStream()
                    )
                }
            }
            WebResourceResponse(mimeType, "", stream)
        }
        else -> {
            // A null result from the early returns also ends here and yields null without logging.
            val error = result as? NetworkResult.Error ?: return null
            Log(error.exception, "Unable to process url: \n $pageUrl \n $endpoint,\n error code: ${error.httpCode}")
            null
        }
    }
}
