/*
 * Answers notification-handler queries by reading list layout, selection and notification state
 * from the injected ConfigProvider, keeping no state of its own.
 */
package o

internal class RecordStartErrorHandler(private val defaults: ConfigProvider) : CoreNotificationHandler {

    override fun dismissCurrent() {
        defaults.notificationState.current()?.dismiss()
    }

    override fun currentItemId(): Int {
        return defaults.listState.layout().itemCount()
    }

    override fun hasItems(): Boolean {
        return defaults.listState.layout().visibleItems().isNotEmpty()
    }

    override fun currentIndex(): Int {
        return defaults.selection.state.current().index
    }

    override fun lastItemId(): Int {
        // last() throws NoSuchElementException when no items are visible, so hasItems should be
        // checked first.
        return defaults.listState.layout().visibleItems().last().index()
    }
}
