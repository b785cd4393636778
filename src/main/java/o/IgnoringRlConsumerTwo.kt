/*
 * A no-op handler, used as TaggedText's default onTextLayout, that discards each event.
 */
package o

internal object IgnoringRlConsumerTwo : Function1<TextSpanEvent, Unit> {

    public override fun invoke(event: TextSpanEvent) {

    }
}
