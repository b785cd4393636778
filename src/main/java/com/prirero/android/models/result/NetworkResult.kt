package com.prirero.android.models.result

/**
 * Outcome of a server call: the parsed body, or the failure with the HTTP code when there was a
 * response, or Loading while the call runs.
 */
sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error<out T>(val exception: Throwable, val code: Int? = null) : NetworkResult<T>() {
        val httpCode: Int? get() = code
    }

    object Loading : NetworkResult<Nothing>()
}
