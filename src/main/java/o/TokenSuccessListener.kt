/*
 * Adapts a Kotlin function to OnSuccessListener, forwarding each token result to it.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener

internal class TokenSuccessListener(private val onSuccess: (String) -> Unit) : OnSuccessListener<String> {
    override fun onSuccess(result: String) {
        onSuccess.invoke(result)
    }
}
