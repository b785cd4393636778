/*
 * An empty sealed base type that declares no members of its own.
 */
package app

sealed class DigitSupport {
}
