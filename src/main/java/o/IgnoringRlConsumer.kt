/*
 * A no-op handler that discards every text span event passed to it.
 */
package o

internal object IgnoringRlConsumer : Function1<TextSpanEvent, Unit> {

    public override fun invoke(event: TextSpanEvent) {

    }
}
