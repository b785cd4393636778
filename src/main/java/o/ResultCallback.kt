/*
 * Single-method interface, so a lambda can receive a result of type O.
 */
package o

fun interface ResultCallback<O> {
  fun onActivityResult(result: O)
}
