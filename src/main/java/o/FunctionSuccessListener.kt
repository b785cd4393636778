/*
 * Wraps a function as an OnSuccessListener that forwards each result to it.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener (
    private val function: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
