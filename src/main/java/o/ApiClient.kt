package o

import com.prirero.android.models.result.NetworkResult
import core.ApiEnvironment
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Call
import retrofit2.Retrofit

/** Retrofit services on the directory service's current address; their calls answer as NetworkResult. */
class ApiClient(val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    val retrofit: Retrofit = Injection.retrofit.newBuilder().baseUrl(ApiEnvironment.getBaseUrl()).build()

    inline fun <reified T> createApi(): T = retrofit.create(T::class.java)

    /** Blocking, so run on dispatcher. A refused call is an Error with its HTTP code. */
    fun <T> call(call: Call<T>): NetworkResult<T> = try {
        val response = call.execute()
        val body = response.body()
        if (response.isSuccessful && body != null) NetworkResult.Success(body)
        else NetworkResult.Error(IOException(response.message()), response.code())
    } catch (e: IOException) {
        NetworkResult.Error(e)
    }
}
