/*
 * Declares a module-internal singleton object with no members.
 */
package o

internal object Placeholder
