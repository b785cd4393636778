/*
 * Adapts a pair of plain functions to Converter, returning each function unchanged.
 */
package common

private class FunctionPairConverter<T, V : ConvertibleValue>(
    private val forwardFn: (T) -> V,
    private val backwardFn: (V) -> T
) : Converter<T, V> {

    override fun forward(): (T) -> V {
        return forwardFn
    }

    override fun backward(): (V) -> T {
        return backwardFn
    }
}
