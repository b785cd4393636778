/*
 * Declares ExponentialCurves as a class with no members or state.
 */
package o

class ExponentialCurves
