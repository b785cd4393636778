/*
 * A contract for types that expose an AndroidX Lifecycle.
 */
package app

import androidx.lifecycle.Lifecycle

interface LifecycleHolder {
  val lifecycle: Lifecycle

}
