package o

/**
 * Runs [action] for every received [ViewState] and then forwards the value to the callback
 * that was read from a [StateReader].
 */
class ViewStateCallback(private val action: (ViewState) -> Unit) :
	StateElement, ValueBinding, (ViewState) -> Unit {

	private var lastState: ViewState? = null // initial value is `null`

	private var linkedCallback: ((ViewState) -> Unit)? = null// initial value is `null`

	override fun invoke(value: ViewState) {
		lastState = value
		action(value)
		// The linked callback runs after the local action, for every value.
		linkedCallback?.invoke(value)
	}

	override fun key(): StateKey<(ViewState) -> Unit> {
		return StateKeys.callbackKey()
	}

	@Suppress("UNCHECKED_CAST")
	override fun attach(reader: StateReader) {
		// Each attach replaces the link, so reading null stops forwarding.
		val param =
			reader.read(StateKeys.callbackKey())
				as ((ViewState) -> Unit)?
		if (param != linkedCallback)
			linkedCallback = param
	}

	/**
	 * The binding's value is this object, so it is the callback itself.
	 */
	override fun value(): Any = this
}
