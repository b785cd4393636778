/*
 * Abstract base type with no members; subclasses supply everything.
 */
package o;

public abstract class FullImpl {}
