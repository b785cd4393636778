/*
 * Base provider whose four value getters each return null until a subclass overrides them.
 */
package app;

public abstract class ValueProvider {

	public ProvidedValue primaryValue() {
		return null;
	}

	/**
	 * Subclasses may override any subset of the getters; the others keep returning null.
	 */
	public ProvidedValue secondaryValue() {
		return null;
	}

	public ProvidedValue tertiaryValue() {
		return null;
	}

	public ProvidedValue quaternaryValue() {
		return null;
	}
}
