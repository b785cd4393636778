/*
 * Each emission replaces the sheet's participants-by-id map (a repeated id keeps the last entry),
 * then hands the details to applyDetails and refreshes the UI.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsCollector(
    private val sheet: ConversationSheet,
) : FlowCollector<MessageNavDoc.ConversationDetails> {
    override suspend fun emit(details: MessageNavDoc.ConversationDetails) {
        sheet.participantsById.clear()
        details.participants.forEach { sheet.participantsById[it.id] = it }

        ConversationSheet.applyDetails(sheet, details)
        sheet.refreshUi()
    }
}
