/*
 * Uploads one file part plus extra multipart parts to serverPath through the service's uploadFile
 * call and returns a NetworkResult from safeApiCall.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import okhttp3.MultipartBody

internal suspend fun RemoteApiImpl.uploadFileRequest(
    serverPath: String,
    file: MultipartBody.Part,
    params: List<MultipartBody.Part>
) = safeApiCall {
    try {
        val response = service.uploadFile(serverPath, file, params)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(exception = IOException(response.errorBody()?.string()), code = response.raw().code())
        }
    } catch (e: Exception) {
        // Any exception from the call, including a null body hitting !!, comes back as an Error
        // without a status code.
        NetworkResult.Error(exception = e)
    }
}
