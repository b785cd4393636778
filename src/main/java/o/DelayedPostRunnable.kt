package o

class DelayedPostRunnable(private val feedImage: FeedImage) : Runnable {
    override fun run() {
        // State changes before the follow-up is queued, not after it runs.
        this.feedImage.stateHolder.setState(4)
        // Schedule the follow-up step half a second later
        feedImage.handler.postDelayed(FollowUpRunnable(feedImage), 500L)
    }
}
