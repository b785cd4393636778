/*
 * Holds a prospect's first and last names and a capture time stored as text.
 */
package o

data class ProspectHeader(val firstName: String, val lastName: String, val captureTime: String)
