/*
 * Sends a GET request only for its effect and completes without emitting. Any Exception is logged
 * rather than rethrown, so the collector sees completion either way.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public inline fun fetchRequestFlow(
    api: ApiService,
    url: String,
    headers: Map<String, Any?>,
    useRemote: Boolean,
): Flow<Unit> =
    flow {
        try {
            api.request(
                "GET",
                url,
                headerParams = headers,
                isRemote = useRemote,
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
