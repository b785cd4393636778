/*
 * Sealed base for a closed set of subclasses, each carrying a function that combines two Ints into
 * one.
 */
package common

import kotlin.jvm.functions.Function2

sealed class IntOperation(
  internal val operation: Function2<Int, Int, Int>
) {

  companion object {

  }
}
