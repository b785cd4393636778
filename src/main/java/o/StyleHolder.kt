/*
 * Exposes the empty Style singleton through a property that always refers to the same instance.
 */
package o

object StyleHolder {

    val style: Style = Style
    object Style {
    }
}
