/*
 * Resumes the coroutine suspended in fetchRegistrationParams with the received token.
 */
package o

import kotlin.coroutines.Continuation
import kotlin.Result

class TokenResumeCallback(private val continuation: Continuation<String>) : (String) -> Unit {
    override fun invoke(token: String) {
        val continuation = continuation
        continuation.resumeWith(Result.success(token))
    }
}
