/*
 * Completion listener that closes the given resource once a task finishes, whatever its outcome.
 */
package o

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCloser<T>(private val closer: ResourceCloser): OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        closer.close()
    }
}
