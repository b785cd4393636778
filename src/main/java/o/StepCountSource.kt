package o

import android.content.Context

/** Where step counts come from: the steps taken between two times, handed to a callback. */
interface StepCountSource {

    fun readSteps(context: Context, from: Long, to: Long, callback: StepCallback)

    interface StepCallback {
        fun onValueReady(steps: Int)

        fun onValueError(msg: String?)
    }
}
