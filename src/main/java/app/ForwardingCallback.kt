/*
 * Calls the wrapped action each time it is invoked, adding nothing else.
 */
package app

class ForwardingCallback internal constructor(private val value: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        value()
    }
}
