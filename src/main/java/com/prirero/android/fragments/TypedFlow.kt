/*
 * Presents a flow of untyped values as Flow<T>, handing each collection to a TypedFlowCollector
 * built from the downstream collector and the type reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TypedFlow<T>(
  private val flow: Flow<Any>,
  private val reference: TypeReference<T>
) : Flow<T> {

  override suspend fun collect(collector: FlowCollector<T>) {
    // The cast only changes the static type; generics are erased, so nothing is checked at
    // runtime.
    @Suppress("UNCHECKED_CAST")
    flow.collect(TypedFlowCollector<Any>(collector as FlowCollector<Any?>, reference))
  }
}
