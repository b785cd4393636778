/*
 * Completes a pending token request by resuming the waiting coroutine with an
 * IllegalArgumentException; the Play services exception is not passed on.
 */
package o

import com.google.android.gms.tasks.OnFailureListener
import kotlin.Result
import kotlin.coroutines.Continuation

internal class TokenFailureListener(private val continuation: Continuation<String>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        val continuation = continuation
        continuation.resumeWith(Result.failure(IllegalArgumentException("Impossible to retrieve fcm token")))
    }
}
