/*
 * Sealed base with no members; direct subclasses must share this package and module.
 */
package o

public sealed class Active
