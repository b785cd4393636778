/*
 * A flow that emits one value each time it is collected: the loader's data source converted by
 * Jackson into the type the reference describes.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SourceLoaderFlow(
  private val loader: SourceLoader,
  private val reference: TypeReference<*>
) : Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    // convertValue maps an object that is already parsed, so no text is read; if the source does
    // not fit the reference, collect throws.
    collector.emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
  }

}
