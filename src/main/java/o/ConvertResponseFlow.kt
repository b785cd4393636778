/*
 * Emits one value: the raw result of a GET through ApiService, converted by the shared object
 * mapper to the type in typeRef. Errors from the request or the conversion reach the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public inline fun convertResponseFlow(
    api: ApiService,
    url: String,
    headers: Map<String, Any?>,
    useRemote: Boolean,
    typeRef: TypeReference<Any?>,
): Flow<Any?> =
    flow {
        val result =
            api.request(
                "GET",
                url,
                headerParams = headers,
                isRemote = useRemote,
            )

        // convertValue remaps an already-built value instead of parsing JSON text.
        val model =
            ApiService.objectMapper()
                .convertValue<Any?>(
                    result,
                    typeRef,
                )

        emit(model)
    }
