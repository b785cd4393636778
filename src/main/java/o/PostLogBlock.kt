/*
 * Posts a log entry for one stream and wraps the response in a NetworkResult. The body holds the
 * session's branding, scheme, current language and a device identifier.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PostLogBlock(
    private val source: ReactionSource,
    private val streamId: String,
    private val query: Map<String, Any?>
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            // Session values are read at call time, so each invoke sends whatever the branding
            // holds at that moment.
            val branding = AppComponent.session.branding.getBranding()
            // The one-slot array receives the branding object through also. It is passed to
            // decodeString along with the branding's identity hash. A result that is not a String
            // makes the cast throw, and that ends in an Error.
            val deviceIdArgs = arrayOfNulls<Any>(1)
            val body = mapOf(
                "branding" to branding,
                "scheme" to AppComponent.session.branding.getScheme(),
                "language" to currentLanguage(),
                "deviceId" to AppComponent.decodeString(
                    deviceIdArgs, 704914046, -704914042,
                    System.identityHashCode(AppComponent.session.branding.also { deviceIdArgs[0] = it })
                ) as String
            )

            val response = source.api.postLog(streamId, query, body)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
