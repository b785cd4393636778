/*
 * Closes the given screen once a Play services Task completes, whether it succeeded, failed or was
 * cancelled.
 */
package o

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CloseOnCompleteListener(
    private val screen: ClosableScreen
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        screen.close()
    }
}
