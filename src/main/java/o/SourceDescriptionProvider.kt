/*
 * Each call returns a new SourceDescription built with no arguments.
 */
package o

object SourceDescriptionProvider : () -> SourceDescription {
    override fun invoke(): SourceDescription {
        return SourceDescription()
    }
}
