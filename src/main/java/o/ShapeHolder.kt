/*
 * Wraps a single ShapeModel in a read-only shape property.
 */
package o

class ShapeHolder(val shape: ShapeModel)
