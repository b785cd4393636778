/*
 * Suspend function object that starts the view model's start-now handler.
 */
package o

internal class StartNowLambda(
    private val observer: LiveStreamViewModel,
    private val name: String,
) {
    suspend operator fun invoke() {
        observer.startNowHandler.start(name)
    }
}
