package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The holder of the remote API calls: the Retrofit service they go through and the IO dispatcher they run on. */
open class RemoteApiImpl(
    val service: ApiService = Injection.retrofit.create(ApiService::class.java),
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /** Runs call on the IO dispatcher; whatever it throws becomes an Error without a status code. */
    suspend fun <T> safeApiCall(call: suspend () -> NetworkResult<T>): NetworkResult<T> =
        withContext(ioDispatcher) {
            try {
                call()
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
}

/** The remote API that the data models use unless they are handed another. */
fun defaultRepository(): RemoteApiImpl = RemoteApiImpl()
