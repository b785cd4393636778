package com.prirero.android.fragments

import o.EmailPinRequestData

/**
 * Adapts a plain lambda to the observer interface. Each change reaches it unchanged.
 */
class FunctionObserver(private val function: (Any) -> Unit) : EmailPinRequestData<Any> {

  override fun onChanged(t: Any) {
    function(t)
  }
}
