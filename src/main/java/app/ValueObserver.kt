/*
 * Single-method callback that receives each new value through onChanged, so a lambda can implement
 * it.
 */
package app

fun interface ValueObserver<T> {

   fun onChanged(it: T)
}
