/*
 * Wraps a two-Int-argument function returning Int as a MergingKey.
 */
package o

class IntBinaryOperation(
    originalFunction: Function2<Int, Int, Int>
) : MergingKey(originalFunction)
