/*
 * Holds mutable state for one text span; lateinit fields must be assigned before they are read, or
 * access throws.
 */
package app

class SpanState(
    host: Host,
    val startValue: Long
) {
    internal var onChange: (changedValue: TextSpanEvent) -> Unit = {}

    internal var host = host

    lateinit var textSpan: TextSpanEvent
    lateinit var scaledDimension: ScaledDimension
    var startedAt = Dimension.initialValue()
    var elapsed = Extent.initialValue()

    /**
     * The unchecked cast reuses the shared default policy as a policy for Unit.
     */
    @Suppress("UNCHECKED_CAST")
    val stateOne = ValueStates.create(Unit, DefaultValueStatePolicy as ValueStatePolicy<Unit>)

    @Suppress("UNCHECKED_CAST")
    internal val stateTwo = ValueStates.create(Unit, DefaultValueStatePolicy as ValueStatePolicy<Unit>)

    lateinit var parsed: ParseResult

}
