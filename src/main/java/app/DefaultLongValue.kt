/*
 * Single shared LongValueHolder instance with no members of its own.
 */
package app

object DefaultLongValue : LongValueHolder()
