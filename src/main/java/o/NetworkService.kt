package o

import app.networkCall
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import core.ApiEnvironment
import retrofit2.create

/** The requests of an event sync: the directory's node for a code, the activation, and the event node's documents. */
class NetworkService(private val api: ApiService = Injection.retrofit.create()) {

    /** The event node that serves the (encoded) activation code. */
    suspend fun fetch(code: String): NetworkResult<NodeInfo> =
        networkCall { api.getNodeInfo(ApiEnvironment.getBaseUrl() + "codes/" + code, emptyMap()) }

    /** Posts the activation and reads the activated event from the answer. */
    suspend fun send(url: String, payload: Map<String, Any?>, headers: Map<String, Any?>): NetworkResult<PrireRoEvent> =
        when (val result = networkCall { api.postResponse(url, payload.present(), headers.present()) }) {
            is NetworkResult.Success -> NetworkResult.Success(
                ObjectMapperFactory.getMapper().convertValue(result.data, PrireRoEvent::class.java)
            )
            is NetworkResult.Error -> NetworkResult.Error(result.exception, result.code)
            NetworkResult.Loading -> NetworkResult.Loading
        }

    /** Runs a data source with its params. */
    suspend fun fetchSessionMap(url: String, params: Map<String, Any>, headers: Map<String, String>): NetworkResult<Map<String, Any>> =
        networkCall { api.postResponse(url, mapOf("params" to params), headers) }

    suspend fun get(url: String, headers: Map<String, Any?>): NetworkResult<Map<String, Any>> =
        networkCall { api.getMap(url, headers.present()) }

    private fun Map<String, Any?>.present(): Map<String, Any> = filterValues { it != null }.mapValues { it.value!! }
}
