/*
 * Maps a tap's Dimension to a character offset through the stored span event's offsetOf, then
 * passes that offset to onReject.
 */
package o

internal class SpanOffsetCallback(
    private val spanState: MutableState<TextSpanEvent?>,
    private val onReject: Function1<Int, Unit>,
) : (Dimension) -> Unit {

    override fun invoke(offset: Dimension) {
        // Taps that arrive before any event is stored are dropped.
        val event = spanState.value ?: return
        val position = event.span.offsetOf(offset.value)
        this.onReject.invoke(position)
    }
}
