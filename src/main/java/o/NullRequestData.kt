/*
 * Stateless singleton whose only behavior is a fixed string form.
 */
package o

internal object NullRequestData {

    override fun toString() = "coil.request.NullRequestData"
}
