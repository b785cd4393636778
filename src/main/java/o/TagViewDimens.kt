/*
 * Holds two fixed sizes, 8 and 56, converted through dp.
 */
package o

object TagViewDimens {
    val small = 8.0f.dp
    val large = 56.0f.dp
}
