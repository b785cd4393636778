/*
 * Forwards every value it receives, unchanged, to s4.ProtoBufTypeBuilder.
 */
package o

internal object FeedCardUpdateCallback : (getSpilledVariableFieldMapping) -> Unit {

    override fun invoke(properties: getSpilledVariableFieldMapping) {
        s4.ProtoBufTypeBuilder(properties)
    }
}
