package o

/**
 * Singleton [LongValueHolder] that uses the default value.
 */
public object DefaultLongValueHolder: LongValueHolder()
