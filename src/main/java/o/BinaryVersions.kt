/*
 * Holds one shared BinaryVersionCompanion instance, constructed with false.
 */
package o

val binaryVersion: BinaryVersionCompanion = BinaryVersionCompanion(false)
