/*
 * Declares one top-level holder for a nullable MarkupRect, built with a lambda that returns null.
 */
package o

val markupRects = MutableStateHolder<MarkupRect?> { null }
