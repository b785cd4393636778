/*
 * Converts one input value into a result, possibly throwing the declared exception type.
 */
package o;

public interface Converter<TInput, TResult, TException extends Throwable>
{
	TResult convert(TInput value) throws TException;
}
