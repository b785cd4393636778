/*
 * A single shared BaseAttribute instance that adds no members of its own.
 */
package o

object DefaultCustomAttribute : BaseAttribute()
