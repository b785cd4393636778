/*
 * Stateless command that sets both buffer positions to -1. Every instance compares equal to every
 * other and shares the class hash.
 */
package o

/**
 * A [collectPropertiesWithBuilder] which resets both positions of the buffer to -1.
 */
internal class FinishComposingTextCommand : collectPropertiesWithBuilder {
    override fun ProtoBufTypeBuilder(buffer: ui) {
        buffer.ProtoBufTypeBuilder = -1
        buffer.effectTypeIsVoIP = -1
    }

    override fun equals(other: Any?): Boolean {
        return other is FinishComposingTextCommand
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    override fun toString(): String {
        return "FinishComposingTextCommand()"
    }
}
