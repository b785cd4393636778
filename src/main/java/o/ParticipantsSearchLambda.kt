/*
 * Runs the participants search script, using a local result when one exists. It hands the first
 * converted non-null result to the controller.
 */
package o

import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Searches participants by running the chats/participants_search app script.
 *
 * The script runs locally when possible; a non-null result is handed to
 * [ParticipantSearchController.onParticipantsFound].
 */
internal suspend fun searchParticipants(
    searchTerm: String?,
    self: ParticipantSearchController
) {
    // A null searchTerm is sent to the script as an empty string, but onParticipantsFound still
    // receives the original null.
    val appScriptInfo =
        AppScriptInfo(
            "chats/participants_search",
            mapOf("searchTerm" to (searchTerm ?: ""))
        )
    val appScriptsExecutor = self.appScriptsExecutor
    val typeReference = ParticipantsTypeReference()
    val localResult = appScriptsExecutor.localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)
    appScriptsExecutor.espressoIdlingResource
    // With no local result, executeAppScript is called lazily, only when the flow is collected.
    val participantsFlow =
        localResult
            ?.let {
                flowOf(it)
            }
            ?: flow { emit(appScriptsExecutor.executeAppScript(appScriptInfo)) }

    // Each value is reported to onAppScriptResult before nulls are dropped, so that callback can
    // receive null.
    val resultFlow =
        participantsFlow
            .catch { error -> appScriptsExecutor.onAppScriptError(error) }
            .onEach { value -> appScriptsExecutor.onAppScriptResult(value) }
            .mapNotNull { it }

    // flowOn moves the upstream work onto the executor's dispatcher. firstOrNull stops after one
    // item, and an empty flow never calls onParticipantsFound.
    ParticipantsTypeFlow(resultFlow, typeReference)
        .onEach {
            releaseEspressoIdlingResource(appScriptsExecutor)
        }.flowOn(appScriptsExecutor.dispatcher)
        .firstOrNull()
        ?.let {
            self.onParticipantsFound(searchTerm, it)
        }
}
