/*
 * Presents a flow of raw values as a flow of NoteParentInfo, converting each value only as it is
 * collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Converts a flow of raw values into note parent info. */
internal class NoteParentInfoFlow(
        private val flow: Flow<Any?>,
        private val typeReference: TypeReference<NoteParentInfo>
) : Flow<NoteParentInfo> {

    override suspend fun collect(collector: FlowCollector<NoteParentInfo>) {

        // Every collect call collects the source again and converts its values in the caller's
        // coroutine.
        flow.collect(NoteParentInfoConvertCollector(collector, typeReference))
    }
}
