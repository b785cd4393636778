/*
 * Adapts three lambdas to CallbackListener, passing each listener call straight to its matching
 * lambda.
 */
package o

class CallbackHandler(
    private val onValue: (Boolean) -> Unit,
    private val first: () -> Unit,
    private val second: () -> Unit,
) : CallbackListener {

    override fun onValueChanged(value: Boolean) {
        onValue(value)
    }

    override fun onFirst() {
        first()
    }

    override fun onSecond() {
        second()
    }
}
