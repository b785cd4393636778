/*
 * A mode with exactly two singleton cases, Primary and Secondary.
 */
package o

sealed class Mode {
    object Primary: Mode()
    object Secondary: Mode()
}
