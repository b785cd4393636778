/*
 * Forwards apply to super.transition and clone to super.duplicate, and casts each result back to
 * OptionsBuilder.
 */
package o;

public final class OptionsBuilder extends TransitionOptionsBase implements Cloneable {

	public final OptionsBuilder apply(
			RequestOptionsBase<?> functionReference) {
		return (OptionsBuilder) super.transition(functionReference);
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return (OptionsBuilder) super.duplicate();
	}
}
