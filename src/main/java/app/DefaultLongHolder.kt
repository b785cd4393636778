/*
 * A single shared LongHolder instance, adding nothing to it.
 */
package app

object DefaultLongHolder : LongHolder()
