package o

class StaticValueLocal<T>(
        block: () -> T
) : ValueLocal<T>(block) {
    // Wraps the value in a fixed holder inside its own group
    override fun createState(value: T, writer: GroupWriter): ValueState<T> {
        writer.startGroup(-1121811719)
        val state = StaticValueState(value)
        // Closed before returning so the writer's groups stay balanced.
        writer.endGroup()
        return state
    }
}
