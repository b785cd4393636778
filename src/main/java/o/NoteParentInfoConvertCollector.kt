/*
 * Maps each upstream value, of any type, onto NoteParentInfo with Jackson's convertValue and
 * forwards it to the wrapped collector, which NoteParentInfoFlow places around its source.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

import kotlinx.coroutines.flow.FlowCollector

/** Converts each emitted value into note parent info. */
internal class NoteParentInfoConvertCollector(
        private val collector: FlowCollector<NoteParentInfo>,
        private val typeReference: TypeReference<NoteParentInfo>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val objectMapper = ObjectMapperFactory.getMapper()


        // convertValue works on an already parsed value, not JSON text, and throws
        // IllegalArgumentException when the value cannot be mapped.
        val parentInfo = objectMapper.convertValue(value, typeReference)
        collector.emit(parentInfo)
    }
}
