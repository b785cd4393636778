/*
 * A sealed base holding a lambda that produces a T on demand.
 */
package o

public sealed class ValueProvider<T>(@JvmField public val provider: () -> T)
