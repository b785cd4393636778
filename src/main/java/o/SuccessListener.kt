/*
 * Adapts a Kotlin function to the Play services OnSuccessListener interface, so the task's result
 * is passed to the function as it is.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}
