package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

/**
 * Refills the sheet's suggestion list for one search term, and each call to invoke runs one
 * search.
 */
class ParticipantSearchLambda(
    private val searchTerm: String?,
    private val sheet: CaptionsBottomSheet
) {

    suspend operator fun invoke() {
        // A null term is sent as an empty string, while the sheet still receives the raw term.
        val parameters: Map<String, Any?> = mapOf(
            "searchTerm" to searchTerm.orEmpty()
        )

        // If the flow emits no value or more than one, singleOrNull yields null and the method
        // returns early.
        val participants = getAppScriptsExecutor()
            .executeAppScriptFlow<List<Map<String, Any?>>>(
                AppScriptInfo("chats/participants_search", parameters)
            )
            .onEach {
                // Drop the previous suggestions before the new results are added
                sheet.getSuggestionAdapter()?.clear()
                sheet.applySearchTerm(searchTerm)
            }
            .singleOrNull() ?: return

        // navDoc must be a MessageNavDoc, otherwise the cast or null check throws.
        participants.forEach { participantBundle ->
            val participant = Recipient(
                participantBundle,
                (sheet.navDoc!! as MessageNavDoc).participantList.mustacheTemplates,
            )

            // Participants already selected on the sheet, matched by id, are left out of the
            // suggestions.
            if (!sheet.getSelectedRecipients().containsKey(participant.id)) {
                sheet.getSuggestionAdapter()?.add(participant)
            }
        }

        sheet.getSuggestionAdapter()?.notifyDataSetChanged()
        // The dropdown opens only in the filter's completion callback.
        sheet.getSuggestionAdapter()?.filter?.filter(null) {
            sheet.getBinding().recipientSearch.searchInput.showDropDown()
        }
    }
}
