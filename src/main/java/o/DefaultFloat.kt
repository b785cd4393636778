/*
 * Supplies a dynamic float value-local with structural equality, defaulting to 1F.
 */
package o

val DefaultFloat: ValueLocal<Float> = DynamicValueLocal(StructuralEquality as EqualityPolicy<Float>, DefaultFloatProvider)
