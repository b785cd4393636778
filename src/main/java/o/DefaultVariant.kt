/*
 * Single shared instance of Variant, adding no members of its own.
 */
package o

public object DefaultVariant : Variant()
