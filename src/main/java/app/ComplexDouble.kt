/*
 * Holds a complex number as mutable real and imaginary double parts.
 */
package app

data class ComplexDouble constructor(
  var _real: Double,
  var _imaginary: Double
)
