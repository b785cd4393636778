/*
 * Backs a video-call participant view by exposing a live list of peer id and name pairs and
 * building a per-participant popup menu whose actions run app scripts. peerNames merges the
 * coordinator's subscriber list with its identity map and always puts the local user first.
 * profileMenuSetup waits for a business-cards state script, then builds and shows the menu, whose
 * item handlers call the private actions below. openDocument and sendMessage both emit on
 * pendingSignal and pause 500 ms before doing their work.
 */
package o

import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.PopupMenu
import com.opentok.android.Stream
import com.prirero.android.R
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class CompressingVideoDialog(
    private val repository: SignatureRepository = SignatureDefaults.getRepository(),
    private val appScriptsExecutor: AppScriptsExecutor = SignatureDefaults.getAppScriptsExecutor(),
    private val coordinator: VideoCallCoordinator = SignatureDefaults.getCriteria(),
    private val scope: CoroutineScope = SignatureDefaults.defaultScope,
    private val trHelper: TranslationHelper = SignatureDefaults.getTranslationHelper()
) : BaseViewModel() {

    /**
     * Translated once at construction and reused each time the participant list is recomputed.
     */
    private val youLabel = trHelper.translate("conversation_nav.details.you")

    val pendingSignal = SignalChannel<Unit?>()
    /**
     * combine re-emits whenever either flow emits, pairing the latest values of both. Subscribers
     * with no entry in identityMap are dropped by mapNotNull. For example, three subscribers where
     * one is a screen share and one is unmapped yield the local user plus one peer.
     */
    val peerNames = LiveDataConverter.fromFlow(
        coordinator.messages
            .combine(coordinator.headUpdates) { list, identityMap ->
                // Screen-share streams are not listed as participants
                val peerNames = list.filterNot { it.stream?.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen }
                    .mapNotNull { subscriber ->
                        identityMap[subscriber]
                    }.toMutableList()
                // Inserted at index 0 regardless of the incoming lists, so with no remote
                // subscribers the list holds only this entry.
                peerNames.add(0, Pair(repository.event.userId, youLabel))
                peerNames
            }
    )

    internal fun profileMenuSetup(peerId: String, fname: String, anchor: View){
        scope.launch {
            // Starts true, so the item stays visible if the script completes without emitting or
            // returns no "states" map.
            var showBusinessCardOptionInContextMenu = true

            val appScriptInfo = AppScriptInfo("business-cards/request-states", mapOf("peerIds" to arrayOf(peerId)))
            // collect suspends until the flow completes, so the menu is only built after the
            // script has finished or failed.
            appScriptsExecutor.executeAppScriptFlow<Map<String, Any>>(appScriptInfo)
                .catch { exception -> // any failure of the script hides the business-cards item
                    showBusinessCardOptionInContextMenu = false
                }
                .collect { scriptResult ->
                    val businessCardStates = scriptResult["states"] as? Map<*,*>
                    if (businessCardStates != null) {
                        // States {peerId: "pending"} give false. A missing entry gives null, which
                        // is not "none", so it also gives false.
                        showBusinessCardOptionInContextMenu = "none" == businessCardStates[peerId] as? String
                    }
                }

            val openProfileText = StringFormatter.format(
                trHelper.translate("video_calls.labels.open_profile"),
                mapOf("fname" to fname)
            )

            // Applies the popup style to the anchor's context before the menu inflates.
            val contextThemeWrapper = ThemeContextWrapper(
                anchor.context,
                R.style.videoCallPaxPopupMenuStyle
            )

            PopupMenu(
                contextThemeWrapper,
                anchor
            ).apply {
                inflate(R.menu.menu_video_call_pax_list)
                setForceShowIcon(true)
                menu.findItem(R.id.show_profile)?.title = openProfileText

                menu.findItem(R.id.business_cards)?.title = trHelper.translate("video_calls.labels.add_to_contacts")
                menu.findItem(R.id.send_message)?.title = trHelper.translate("video_calls.labels.send_message")

                // Hide the business-cards item when the script failed or the peer's state is not "none"
                menu.findItem(R.id.business_cards)?.isVisible = showBusinessCardOptionInContextMenu

                // Returning true marks every click as handled, including ids not matched below.
                setOnMenuItemClickListener {

                    when (it.itemId) {
                        R.id.business_cards -> sendBusinessCardRequest(peerId)
                        R.id.send_message -> sendMessage(peerId)
                        R.id.show_profile -> openDocument(peerId)
                    }

                    true
                }

                // Clearing both listeners on dismiss releases the menu's references to these
                // handlers.
                setOnDismissListener {
                    it.setOnMenuItemClickListener(null)
                    it.setOnDismissListener(null)
                }

                show()
            }
        }
    }

    /**
     * Runs the script without observing any result.
     */
    private fun sendBusinessCardRequest(peerId: String){
        val scriptRequest = AppScriptInfo(
            identifier = "business-cards/send-request",
            params = mapOf("peerId" to peerId)
        )
        appScriptsExecutor.executeAppScript(scriptRequest)
    }

    private fun openDocument(id: String) {
        scope.launch {
            pendingSignal.emit(null)
            delay(500)
            val appScriptInfo = AppScriptInfo("actions/open-document", mapOf("id" to id))
            appScriptsExecutor.executeAppScript(appScriptInfo)
        }
    }

    private fun sendMessage(peerId: String) {
        scope.launch {
            pendingSignal.emit(null)
            delay(500)
            val nodeUrl = repository.event.nodeUrl
            val eid = repository.event.eid
            // Builds the request url through a reflectively resolved static helper, cached by key
            val url = try {
                // Later calls reuse the cached Method under this key instead of resolving the
                // class again.
                var method = ClassResolver.methodCache.get(-798186469)
                if (method == null) {
                    method = (ClassResolver.resolve(
                        (TextUtils.indexOf("", '0') + 1453).toChar(),
                        1883 - TextUtils.indexOf("", ""),
                        32 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>).getMethod(
                        "BuiltInFictitiousFunctionClassFactory",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    ClassResolver.methodCache.put(-798186469, method)
                }
                (method as Method).invoke(null, nodeUrl, eid, peerId) as String
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the invoked method, so rethrowing the
                // cause surfaces the helper's own exception. Either way, it ends this coroutine
                // before any request is made.
                throw e.cause ?: e
            }
            // Any non-success result is ignored, so no message screen opens.
            when (val result = repository.fetchResult(url)) {
                is NetworkResult.Success -> {
                    // The array holds the single "fp_ext_id" value, which is null if the response
                    // lacks that key.
                    val recipients = arrayOf(result.data["fp_ext_id"])
                    val appScriptInfo = AppScriptInfo("actions/open-new-message", mapOf("recipients" to recipients))
                    appScriptsExecutor.executeAppScript(appScriptInfo)
                }
                else -> { }
            }
        }
    }

}
