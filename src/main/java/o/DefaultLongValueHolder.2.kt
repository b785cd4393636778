/*
 * Exposes one shared LongValueHolder instance that adds no members.
 */
package o

public object DefaultLongValueHolder : LongValueHolder()
