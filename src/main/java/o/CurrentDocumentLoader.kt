package o

/**
 * Sets the current document when an analytics event name is present, otherwise loads it.
 */
private class CurrentDocumentLoader(private val viewModel: LiveStreamViewModel) {
    suspend fun run() {
        // A null event name and an empty one both take the load path.
        if (!viewModel.analytics.eventName.isNullOrEmpty()) {
            viewModel.setCurrentDocument()
        } else {
            viewModel.loadCurrentDocument()
        }
    }
}
