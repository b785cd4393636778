/*
 * Wraps a private string; equality and hashing compare only that string.
 */
package o

data class OpaqueKey(private val key: String)
