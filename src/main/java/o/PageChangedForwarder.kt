package o

/**
 * Forwards each page change's page number to [onPageChanged].
 */
class PageChangedForwarder(private val onPageChanged: (Int) -> Unit) : PageChangeListener {
    override fun onPageChanged(source: PageSource, pageNumber: Int) {
        // The source is dropped, so changes from every source reach the callback alike.
        onPageChanged.invoke(pageNumber)
    }
}
