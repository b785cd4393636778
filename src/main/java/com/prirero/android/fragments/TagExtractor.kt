/*
 * A function object that returns a view's tag. Invoking it delegates to extractTag, which reads
 * View.tag directly.
 */
package com.prirero.android.fragments

import android.view.View

 internal object TagExtractor : (@JvmSuppressWildcards View) -> @JvmSuppressWildcards Any? {
 override fun invoke(view: @JvmSuppressWildcards View): @JvmSuppressWildcards Any? {
  return TagExtractor.extractTag(view)
 }

 fun extractTag(view: View): Any? {
  return view.tag
 }
}
