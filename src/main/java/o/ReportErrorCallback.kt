/*
 * Passes each error's message, which may be null, to blocks.onCreateFailed.
 */
package o

class ReportErrorCallback(private val blocks: MeetingNavPresenter) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = reportError(e)

    fun reportError(e: Throwable) {
        blocks.onCreateFailed(e.message)
    }
}
