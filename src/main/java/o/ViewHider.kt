package o

/**
 * A [Runnable] which when run hides the view associated with it.
 */
class ViewHider(private val holder: FeedImageHolder) : Runnable {
    override fun run() {
        // holder.view is read when run, not at construction.
        holder.view.makeGone()
    }
}
