package support

/** Event-related capabilities that a screen takes on. */
object EventSupport {
    interface EventExtensions
}
