/*
 * Declares an empty interface; implementers inherit no members from it.
 */
package o

interface StreamDecrypter
