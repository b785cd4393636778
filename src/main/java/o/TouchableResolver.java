/*
 * ValueSource that can map its value through a ValueMapper into a ResolvedResult.
 */
package o;

public interface TouchableResolver<T> extends ValueSource<T> {

	<V extends ResolvedValue> ResolvedResult<V> resolve(ValueMapper<T, V> mapper);
}
