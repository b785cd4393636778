/*
 * A failure listener that discards every exception given to onFailure.
 */
package o

import com.google.android.gms.tasks.OnFailureListener

class NoOpFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }
}
