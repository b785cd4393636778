/*
 * Each instance holds a visibility state starting false, and update wraps an Int in IntValue and
 * hands it to the shared companion state.
 */
package o

class StateHolder : StateSource {
    val isVisible: am<Boolean> = StateFactory.create(false)

    companion object {
        var stateValue: am<IntValue> = StateFactory.create(IntValue(0))

        fun update(value: Int) {
            stateValue.ProtoBufTypeBuilder(IntValue(value))
        }
    }
}
