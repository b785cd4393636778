/*
 * Sends a message through the view model, with a rate limit unless it is bypassed; the send count
 * and last send time live on the view model, so every invocation shares them.
 */
package o

internal class RateLimitedSendLambda(
    private val observer: LiveStreamViewModel,
    private val message: String,
    private val isUpdate: Boolean,
) {
    suspend operator fun invoke() {
        // Bypassed sends leave the count and timestamp alone, so they never use up the limit.
        if (observer.bypassRateLimit) {
            observer.sendDirect(message, isUpdate)
            return
        }
        // At most two sends within a one-minute window
        val now = System.currentTimeMillis()
        // Once a minute has passed since the last counted send, the count starts again.
        if (now - observer.lastSendTime >= 60000L) {
            observer.sendCount = 0
        }
        if (observer.sendCount >= 2 && System.currentTimeMillis() - observer.lastSendTime < 60000L) {
            // Example: with the last send 45,500 ms ago, (60000 - 45500) / 1000 = 14 seconds,
            // truncated.
            val remainingSeconds =
                ((60000L - (System.currentTimeMillis() - observer.lastSendTime)) / 1000L).toString()
            val errorText =
                observer.strings.getString("qna.input.qna_limit").replace("{0}", remainingSeconds)
            // When blocked, an info message is appended and nothing is sent.
            observer.messageHolder.value =
                observer.messageHolder.value + InfoMessage(errorText)
            return
        }
        observer.sendCount++
        observer.lastSendTime = System.currentTimeMillis()
        observer.sendMessage(message, isUpdate, false)
    }
}
