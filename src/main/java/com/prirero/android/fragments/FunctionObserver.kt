/*
 * Adapts a plain function to a LiveData Observer, passing each value through unchanged.
 */
package com.prirero.android.fragments

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any) -> Unit) : Observer<Any> {

  override fun onChanged(t: Any) {
    function(t)
  }
}
