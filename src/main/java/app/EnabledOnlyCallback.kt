/*
 * Runs the wrapped action on invoke only when it was constructed with disabled false.
 */
package app

class EnabledOnlyCallback internal constructor(private val disabled: Boolean, private val value: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        if (!disabled) {
            value()
        }
    }

}
