/*
 * Builds the polling screen of a live stream from an observer's state and a mutable binding of UI
 * flags, and keeps a default bufferedWriter of packed Long values that is served through a c3
 * holder. native_onBookmarkMouseUpEvent reads the screen state and syncs binding flags from it. It
 * then builds or reuses callbacks cached in the composer, opens a Box layout and picks one of
 * three content calls by state type. After that it handles the first queued UI event and the first
 * queued message, keys the bottom sheet on a binding flag, and registers itself to be called again
 * with fresh flags. The callbacks share the binding and the observer, so a flag set in one (such
 * as accessget_navViewp) changes what the others do next, and every
 * composer.ProtoBufTypeBuilder(key) must stay paired with a later composer.toViewConnectivity().
 */
package o

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BinaryWriter {
    companion object {
        /**
         * Holder whose factory is ColorSchemeProvider, which returns the effectTypeIsVoIP field
         * below; that field is initialized after this one in declaration order.
         * native_onBookmarkMouseUpEvent reads the holder's current value through the composer and
         * takes an entry from it for the Box modifier.
         */
        private val findIgnoreUnknownProperties: c3<bufferedWriter> =
            RecomposereffectJob1111(ColorSchemeProvider)

        /**
         * Default value made of three lists of putAsTlv.ProtoBufTypeBuilder entries followed by
         * two single values. Each packed value keeps the low 32 bits of its literal and shifts
         * them into the upper half of a Long, so a literal of 0x1 would become 0x1_0000_0000. The
         * second list mixes one entry from toViewConnectivity() with one packed value.
         */
        private val effectTypeIsVoIP: bufferedWriter =
            bufferedWriter(
                listOf(
                    putAsTlv.ProtoBufTypeBuilder(
                        putAsTlv.native_onBookmarkMouseUpEvent((4283058762L and 0xFFFFFFFFL) shl 32),
                    ),
                    putAsTlv.ProtoBufTypeBuilder(
                        putAsTlv.native_onBookmarkMouseUpEvent((4290690750L and 0xFFFFFFFFL) shl 32),
                    ),
                    putAsTlv.ProtoBufTypeBuilder(
                        putAsTlv.native_onBookmarkMouseUpEvent((4294177779L and 0xFFFFFFFFL) shl 32),
                    ),
                ),
                listOf(
                    putAsTlv.ProtoBufTypeBuilder(putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()),
                    putAsTlv.ProtoBufTypeBuilder(
                        putAsTlv.native_onBookmarkMouseUpEvent((4294177779L and 0xFFFFFFFFL) shl 32),
                    ),
                ),
                listOf(
                    putAsTlv.ProtoBufTypeBuilder(
                        putAsTlv.native_onBookmarkMouseUpEvent((4281698299L and 0xFFFFFFFFL) shl 32),
                    ),
                    putAsTlv.ProtoBufTypeBuilder(
                        putAsTlv.native_onBookmarkMouseUpEvent((4281193065L and 0xFFFFFFFFL) shl 32),
                    ),
                ),
                putAsTlv.native_onBookmarkMouseUpEvent((4294659861L and 0xFFFFFFFFL) shl 32),
                putAsTlv.ProtoBufTypeBuilder.toViewConnectivity(),
            )

        /**
         * Returns the c3 holder stored in the field named findIgnoreUnknownProperties; the names
         * of this accessor and its field are crossed with the other pair.
         */
        @JvmStatic
        public fun effectTypeIsVoIP(): c3<bufferedWriter> {
            return findIgnoreUnknownProperties
        }

        /**
         * Returns the default bufferedWriter stored in the field named effectTypeIsVoIP;
         * ColorSchemeProvider calls this to feed the holder.
         */
        @JvmStatic
        public fun findIgnoreUnknownProperties(): bufferedWriter {
            return effectTypeIsVoIP
        }

        // Clears the poll / question flags when the current screen state carries no id for them.
        private fun ProtoBufTypeBuilder(
            binding: PersonLayoutBinding,
            poll: accesscreateClass?,
            question: accessgetEnhancedNullability?,
        ) {
            // This helper only ever sets the two flags to false. They become true again only
            // through the ConversationAdapterExternalSyntheticLambda2 and ConnectionTracker events
            // handled in native_onBookmarkMouseUpEvent, and a null poll or question counts the
            // same as an empty id.
            val pollId: CharSequence? = poll?.findIgnoreUnknownProperties
            if (pollId.isNullOrEmpty()) {
                binding.setCurrentDocument.ProtoBufTypeBuilder(false)
            }
            val questionId: CharSequence? = question?.findIgnoreUnknownProperties?.id
            if (questionId.isNullOrEmpty()) {
                binding.accessconstructMessage.ProtoBufTypeBuilder(false)
            }
        }

        /**
         * Unlocks rotation when binding.findIgnoreUnknownProperties holds true and locks to
         * portrait otherwise, and a null activity makes the call do nothing. The cast throws
         * ClassCastException if the flag holds anything but a Boolean.
         */
        @JvmStatic
        public fun updateOrientation(
            activity: Activity?,
            binding: PersonLayoutBinding,
        ) {
            activity?.requestedOrientation =
                if (binding.findIgnoreUnknownProperties.effectTypeIsVoIP() as Boolean) {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
        }

        /**
         * Builds the whole screen for one pass; the restart block at the end calls it again with
         * the same arguments and a new composer. composer must not be null, because the !! throws,
         * and changed is shifted and masked into the int arguments of the three content calls.
         * isLive is only forwarded to JavaDescriptorResolver.
         */
        @JvmStatic
        public fun native_onBookmarkMouseUpEvent(
            observer: CapturerObserver,
            binding: PersonLayoutBinding,
            onBack: () -> Unit,
            launchNavigateToSelectionTab: () -> Unit,
            onOpenPoll: () -> Unit,
            onOpenFile: (Uri) -> Unit,
            onExternalLinkClick: (String) -> Unit,
            onAnswerSelectedInListState: () -> Unit,
            isLive: Boolean,
            composer: b3?,
            changed: Int,
        ) {
            // Shadows the parameter with the value returned for this function's key, so every
            // later call goes to that returned composer.
            val composer = composer!!.findIgnoreUnknownProperties(-1686372314)

            // Holder for observer.ClassifierNamePolicySHORT; onAnswerSend reads that same source
            // directly through .value, so both views must describe the same hasNotPassedNow_impl.
            val listScreenStateHolder =
                bd.native_onBookmarkMouseUpEvent(
                    observer.ClassifierNamePolicySHORT,
                    composer,
                )
            val snackbarHolder = getKeyInfoCount.effectTypeIsVoIP(composer)
            // The sheet starts as ModalBottomSheetValue.Hidden and is moved only by the effect
            // keyed on binding.bottomSheetVisible near the end.
            val sheetState =
                DefaultFlingBehaviorperformFling21.ProtoBufTypeBuilder(
                    ModalBottomSheetValue.Hidden,
                    null,
                    null,
                    true,
                    composer,
                    6,
                )

            // ClassifierNamePolicySHORT is true only when there is at least one answer and the
            // observer flag is set; a null or empty answer list turns it off.
            val answers = observer.effectTypeIsVoIP_3.effectTypeIsVoIP() as List<*>?
            binding.ClassifierNamePolicySHORT.ProtoBufTypeBuilder(
                !answers.isNullOrEmpty() &&
                    observer.native_onBookmarkMouseUpEvent_3.effectTypeIsVoIP() as Boolean,
            )
            // accessget_navViewp can only stay as it is or fall to false here. Example: true with
            // an observer flag of false gives false, while false with true stays false until
            // onPollButtonClick raises it.
            binding.accessget_navViewp.ProtoBufTypeBuilder(
                binding.accessget_navViewp.effectTypeIsVoIP() as Boolean &&
                    observer.native_onBookmarkMouseUpEvent_3.effectTypeIsVoIP() as Boolean,
            )
            // Runs the flag-clearing helper with the poll and question of whichever state variant
            // is current; the object variant effectTypeIsVoIP clears nothing.
            when (val screenState = listScreenStateHolder.effectTypeIsVoIP() as hasNotPassedNow_impl) {
                hasNotPassedNow_impl.effectTypeIsVoIP -> Unit
                is hasNotPassedNow_impl.native_onBookmarkMouseUpEvent ->
                    ProtoBufTypeBuilder(binding, screenState.setIconSize, screenState.toViewConnectivity)
                is hasNotPassedNow_impl.ProtoBufTypeBuilder ->
                    ProtoBufTypeBuilder(binding, screenState.accessconstructMessage, screenState.readMillis)
            }

            // Stores whether the configuration read through the composer reports portrait;
            // landscape, square or undefined all store false.
            binding.removeAppearanceStreamGenerator.ProtoBufTypeBuilder(
                (composer.BuiltInFictitiousFunctionClassFactory(od.effectTypeIsVoIP()) as Configuration).orientation ==
                    Configuration.ORIENTATION_PORTRAIT,
            )

            // Effect keyed on the screen state: reports the first auto-selected answer once.
            val screenKey = listScreenStateHolder.effectTypeIsVoIP()
            // Cached-lambda pattern used several times below. The value from
            // composer.isLayoutRequested() is reused unless a compared key changed or the value is
            // the one from b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP(). In that case a new
            // lambda is built and handed to composer.BuiltInFictitiousFunctionClassFactory.
            composer.ProtoBufTypeBuilder(1618982084)
            val holderChanged = composer.effectTypeIsVoIP(listScreenStateHolder)
            val bindingChanged = composer.effectTypeIsVoIP(binding)
            val callbackChanged = composer.effectTypeIsVoIP(onAnswerSelectedInListState)
            var answerSelectedEffect = composer.isLayoutRequested()
            // The plain or evaluates all three comparisons on every pass, unlike ||, so none is
            // skipped when an earlier one is true.
            if (holderChanged or bindingChanged or callbackChanged ||
                answerSelectedEffect === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            ) {
                // The block reads the state again when it runs, not the value captured earlier. It
                // fires only for a ProtoBufTypeBuilder state with setIconSize and
                // BuiltInFictitiousFunctionClassFactory false and OverwritingInputMerger true.
                // Setting binding.SubSequence before the callback is what limits it to one call,
                // and nothing in this function resets that flag.
                val effect: suspend CoroutineScope.() -> Unit = {
                    val state =
                        listScreenStateHolder.effectTypeIsVoIP() as? hasNotPassedNow_impl.ProtoBufTypeBuilder
                    if (state != null && !state.setIconSize &&
                        !state.BuiltInFictitiousFunctionClassFactory &&
                        state.OverwritingInputMerger &&
                        !(binding.SubSequence.effectTypeIsVoIP() as Boolean)
                    ) {
                        binding.SubSequence.ProtoBufTypeBuilder(true)
                        onAnswerSelectedInListState()
                    }
                }
                answerSelectedEffect = effect
                composer.BuiltInFictitiousFunctionClassFactory(effect)
            }
            composer.toViewConnectivity()
            // Keyed by screenKey, the state value read before the cached group opened, and runs
            // the cached block.
            dematerialize.ProtoBufTypeBuilder(
                screenKey,
                answerSelectedEffect as suspend CoroutineScope.() -> Unit,
                composer,
            )

            // No key is compared here, so the setter for binding.MetadataSource is built only when
            // the cached value is the b3 marker. Afterwards it keeps writing to the binding it
            // captured at that time.
            composer.ProtoBufTypeBuilder(-492369756)
            var metadataSourceChange = composer.isLayoutRequested()
            if (metadataSourceChange === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                val change: (Boolean) -> Unit = { visible ->
                    binding.MetadataSource.ProtoBufTypeBuilder(visible)
                }
                metadataSourceChange = change
                composer.BuiltInFictitiousFunctionClassFactory(change)
            }
            composer.toViewConnectivity()
            val onMetadataSourceChange = metadataSourceChange as (Boolean) -> Unit

            // Keeps the value read through the composer only if it is an Activity; anything else
            // yields null, and updateOrientation then does nothing. The orientation is reapplied
            // on every pass.
            val activity =
                composer.BuiltInFictitiousFunctionClassFactory(
                    od.findIgnoreUnknownProperties(),
                ) as? Activity
            updateOrientation(activity, binding)

            // Flips binding.findIgnoreUnknownProperties and reapplies the orientation at once, so
            // each press switches between the portrait lock and free rotation.
            val onToggleOrientation: () -> Unit = {
                binding.findIgnoreUnknownProperties.ProtoBufTypeBuilder(
                    !(binding.findIgnoreUnknownProperties.effectTypeIsVoIP() as Boolean),
                )
                updateOrientation(activity, binding)
            }
            val shiftedChanged = changed shr 3

            // The dismiss handler is rebuilt only when the binding changes. It calls
            // effectTypeIsVoIP(false) on the object from
            // setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder() and then
            // sets binding.isLayoutRequested to true.
            composer.ProtoBufTypeBuilder(1157296644)
            val dismissBindingChanged = composer.effectTypeIsVoIP(binding)
            var dismiss = composer.isLayoutRequested()
            if (dismissBindingChanged || dismiss === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                val close: () -> Unit = {
                    setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder().effectTypeIsVoIP(false)
                    binding.isLayoutRequested.ProtoBufTypeBuilder(true)
                }
                dismiss = close
                composer.BuiltInFictitiousFunctionClassFactory(close)
            }
            composer.toViewConnectivity()
            val onDismiss = dismiss as () -> Unit

            // Has three outcomes. With exactly one answer and accessget_navViewp on, it updates
            // the store and turns the flag off. With exactly one answer and the flag off, it
            // selects that answer and turns the flag on. A null list or any other size opens the
            // bottom sheet, so with one answer repeated presses alternate between the first two
            // outcomes.
            val onPollButtonClick: () -> Unit = {
                val answerList = observer.effectTypeIsVoIP_3.effectTypeIsVoIP() as List<*>?
                if (answerList != null &&
                    answerList.size == 1 &&
                    binding.accessget_navViewp.effectTypeIsVoIP() as Boolean
                ) {
                    val store =
                        setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder().native_onBookmarkMouseUpEvent_3
                    store.ProtoBufTypeBuilder(
                        store
                            .current()
                            .toBuilder()
                            .native_onBookmarkMouseUpEvent(3)
                            .native_onBookmarkMouseUpEvent(),
                    )
                    binding.accessget_navViewp.ProtoBufTypeBuilder(false)
                } else {
                    val singleAnswerList = observer.effectTypeIsVoIP_3.effectTypeIsVoIP() as List<*>?
                    if (singleAnswerList != null &&
                        singleAnswerList.size == 1 &&
                        !(binding.accessget_navViewp.effectTypeIsVoIP() as Boolean)
                    ) {
                        val pages = observer.effectTypeIsVoIP_3.effectTypeIsVoIP() as List<*>?
                        if (pages != null) {
                            // The cast throws ClassCastException if the first element is not a
                            // getNextPage; a null first element only skips the selection, and the
                            // flag below is still set.
                            val page = pages.firstOrNull() as getNextPage?
                            if (page != null) {
                                setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder().effectTypeIsVoIP(page)
                            }
                        }
                        binding.accessget_navViewp.ProtoBufTypeBuilder(true)
                    } else {
                        // Only raises the flag; the effect keyed on bottomSheetVisible then shows
                        // the sheet, and nothing in this function lowers the flag again.
                        binding.bottomSheetVisible.ProtoBufTypeBuilder(true)
                    }
                }
            }

            // Starts a coroutine on the scope obtained for the observer and returns at once. The
            // Job from launch is dropped, so callers cannot wait for the submit or cancel it.
            val onAnswerSubmit: (String, Boolean) -> Unit = { answer, isFinal ->
                KCallableImpl_returnType1.ProtoBufTypeBuilder(observer).launch(
                    block = `CapturerObserver$6`(observer, answer, isFinal, null) as suspend CoroutineScope.() -> Unit,
                )
            }

            // Shows the multiple-word hint once while the typed answer contains a space.
            val onAnswerTextChange: (String) -> Unit = { text ->
                if (text.contains(" ") && !observer.setIconSize) {
                    // observer.setIconSize works as a latch: it is set when the hint is queued and
                    // cleared once the text has no space. Example: "a b" queues the hint, "ab"
                    // clears the latch, and "a c" queues the hint again.
                    observer.setIconSize = true
                    observer.setCurrentDocument.ProtoBufTypeBuilder(
                        (observer.setCurrentDocument.effectTypeIsVoIP() as List<AnnotationDeserializer>) +
                            AnnotationDeserializer(
                                observer.translator.BuiltInFictitiousFunctionClassFactory(
                                    "live-stream.polling.alert.multiple_word_answer_tooltip",
                                ),
                            ),
                    )
                } else if (!text.contains(" ")) {
                    observer.setIconSize = false
                }
            }

            // Takes the poll from the observer's current state. The when has no else branch, so
            // these three variants are all that hasNotPassedNow_impl can be, and the object
            // variant leaves nothing to send.
            val onAnswerSend: (String) -> Unit = { text ->
                val poll =
                    when (val value = observer.ClassifierNamePolicySHORT.value) {
                        is hasNotPassedNow_impl.native_onBookmarkMouseUpEvent -> value.setIconSize
                        is hasNotPassedNow_impl.ProtoBufTypeBuilder -> value.accessconstructMessage
                        hasNotPassedNow_impl.effectTypeIsVoIP -> null
                    }
                if (poll != null) {
                    // Compares the trimmed text with poll.setCurrentDocument; on a match only a
                    // message is queued and nothing is sent.
                    if (poll.setCurrentDocument.contains(text.trim())) {
                        observer.setCurrentDocument.ProtoBufTypeBuilder(
                            (observer.setCurrentDocument.effectTypeIsVoIP() as List<AnnotationDeserializer>) +
                                AnnotationDeserializer(
                                    observer.translator.BuiltInFictitiousFunctionClassFactory(
                                        "live-stream.polling.alert.already_submitted_answer",
                                    ),
                                ),
                        )
                    } else {
                        val submitted = listOf(text.trim())
                        // Counts the answers including this one: setCurrentDocument.size plus
                        // BuiltInFictitiousFunctionClassFactory.size plus one, compared with
                        // poll.native_onBookmarkMouseUpEvent. With that value at 3, one earlier
                        // answer gives 2 < 3 and the submit-more text, while two earlier answers
                        // give 3 < 3, which is false, and the thanks text.
                        val message =
                            if (poll.setCurrentDocument.size +
                                poll.BuiltInFictitiousFunctionClassFactory.size + 1 <
                                poll.native_onBookmarkMouseUpEvent
                            ) {
                                observer.translator.BuiltInFictitiousFunctionClassFactory(
                                    "live-stream.polling.alert.you_can_submit_more",
                                )
                            } else {
                                observer.translator.BuiltInFictitiousFunctionClassFactory(
                                    "live-stream.polling.alert.thank_you_for_answer",
                                )
                            }
                        // Sends the trimmed text as a one-element list together with the chosen
                        // message.
                        observer.ProtoBufTypeBuilder(submitted, AnnotationDeserializer(message), true)
                    }
                }
            }

            // Does nothing while binding.isDecided is true or the queue is empty. Otherwise it
            // passes a new mutable copy of binding.updateHead, so the callee's list is separate
            // from the queue itself.
            val onRetryPending: () -> Unit = {
                val queued = binding.updateHead
                val pending =
                    if (binding.isDecided.effectTypeIsVoIP() as Boolean || queued.isEmpty()) {
                        null
                    } else {
                        queued
                    }
                if (pending != null) {
                    CapturerObserver.findIgnoreUnknownProperties(observer, pending.toMutableList())
                }
            }

            val screenValue = listScreenStateHolder.effectTypeIsVoIP()
            composer.ProtoBufTypeBuilder(511388516)
            val observerChanged = composer.effectTypeIsVoIP(observer)
            val screenValueChanged = composer.effectTypeIsVoIP(screenValue)
            var submitText = composer.isLayoutRequested()
            // Rebuilt when the observer or the screen value changes; a null result is cached too,
            // and the content then gets no text-submit callback.
            if (screenValueChanged or observerChanged ||
                submitText === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            ) {
                val state =
                    listScreenStateHolder.effectTypeIsVoIP() as? hasNotPassedNow_impl.ProtoBufTypeBuilder
                // && binds tighter than ||, so the condition is a ProtoBufTypeBuilder state with
                // scheduleImpl false, or any native_onBookmarkMouseUpEvent state.
                submitText =
                    if (state != null && !state.scheduleImpl ||
                        listScreenStateHolder.effectTypeIsVoIP() is hasNotPassedNow_impl.native_onBookmarkMouseUpEvent
                    ) {
                        val submit: (String) -> Unit = { text ->
                            KCallableImpl_returnType1.ProtoBufTypeBuilder(observer).launch(
                                block = `CapturerObserver$9`(observer, text, null) as suspend CoroutineScope.() -> Unit,
                            )
                        }
                        submit
                    } else {
                        null
                    }
                composer.BuiltInFictitiousFunctionClassFactory(submitText)
            }
            composer.toViewConnectivity()
            val onTextSubmit = submitText as ((String) -> Unit)?

            val onLinkOpen: (String) -> Unit = { link ->
                KCallableImpl_returnType1.ProtoBufTypeBuilder(observer).launch(
                    block = `CapturerObserver$3`(observer, link, null) as suspend CoroutineScope.() -> Unit,
                )
            }

            // Takes entry [0] of the findIgnoreUnknownProperties list of the bufferedWriter
            // currently provided through the holder, so that list must not be empty or the index
            // throws.
            val boxModifier =
                setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                    enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3),
                    (composer.BuiltInFictitiousFunctionClassFactory(findIgnoreUnknownProperties) as bufferedWriter)
                        .findIgnoreUnknownProperties[0]
                        .findIgnoreUnknownProperties_3,
                    SendSignalMessage.effectTypeIsVoIP(),
                )

            // Box layout node
            composer.ProtoBufTypeBuilder(733328855)
            val measurePolicy =
                TokenFilter.ProtoBufTypeBuilder(getFirst.ProtoBufTypeBuilder.setCurrentDocument(), false, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val density = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
            val direction =
                composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
            val viewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
            val nodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val content = m8.ProtoBufTypeBuilder(boxModifier)
            // Fails with IllegalStateException before any node is created unless the composer's
            // accessconstructMessage() is a Store.
            if (composer.accessconstructMessage() !is Store<*>) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.hasFeature()
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(nodeFactory)
            } else {
                composer.whenAvailable()
            }
            composer.native_onBookmarkMouseUpEvent()
            // Each of the four values read above is paired with its own member of
            // mf.findIgnoreUnknownProperties before the content runs.
            d0.effectTypeIsVoIP(composer, measurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(composer, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(composer, direction, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(composer, viewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            // The m8 content runs first, and the state-specific children below are added inside
            // the same Box.
            content.invoke(FlowableRepeatRepeatSubscriber(composer), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)

            // Reads the state again so the branch matches the holder's latest value. Each branch
            // opens its own group with a distinct key and closes it before the Box closes.
            val currentState = listScreenStateHolder.effectTypeIsVoIP() as hasNotPassedNow_impl
            if (currentState is hasNotPassedNow_impl.ProtoBufTypeBuilder) {
                composer.ProtoBufTypeBuilder(-4963336)
                // binding.toViewConnectivity is set by the getIvSize event and cleared by
                // accessallocateValuesArray, which switches between this shorter content and
                // JavaDescriptorResolver. With changed at 0, the int passed below is 0xc00c46.
                if (binding.toViewConnectivity.effectTypeIsVoIP() as Boolean) {
                    composer.ProtoBufTypeBuilder(-4963286)
                    native_applyAllRedactAnnotations.BuiltInFictitiousFunctionClassFactory(
                        enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3),
                        currentState,
                        binding,
                        onMetadataSourceChange,
                        onToggleOrientation,
                        onPollButtonClick,
                        onDismiss,
                        null,
                        onTextSubmit,
                        composer,
                        ((changed shl 3) and 0x380) or 0xc00c46,
                    )
                    composer.toViewConnectivity()
                } else {
                    composer.ProtoBufTypeBuilder(-4962646)
                    val answerList = observer.effectTypeIsVoIP_3.effectTypeIsVoIP() as List<*>?
                    val shiftedLeft = changed shl 3
                    // Receives every callback built above plus the answer list, the sheet and the
                    // snackbar holder; both trailing ints are derived from changed through shifts
                    // and masks.
                    JavaDescriptorResolver.native_onBookmarkMouseUpEvent(
                        currentState,
                        answerList,
                        binding,
                        sheetState,
                        snackbarHolder,
                        onBack,
                        onAnswerSubmit,
                        onAnswerTextChange,
                        onAnswerSend,
                        onMetadataSourceChange,
                        onToggleOrientation,
                        onPollButtonClick,
                        onDismiss,
                        onRetryPending,
                        onOpenFile,
                        onExternalLinkClick,
                        onLinkOpen,
                        onTextSubmit,
                        onAnswerSelectedInListState,
                        isLive,
                        composer,
                        (getBookmarks.native_onBookmarkMouseUpEvent shl 9) or
                            ((shiftedLeft and 0x380) or 0x30000048) or
                            ((changed shl 9) and 0x70000),
                        (0xe000000 and shiftedLeft) or
                            ((shiftedChanged and 0x70000) or (0xe000 and shiftedChanged)) or
                            (shiftedLeft and 0x70000000),
                    )
                    composer.toViewConnectivity()
                }
                composer.toViewConnectivity()
            } else if (currentState is hasNotPassedNow_impl.native_onBookmarkMouseUpEvent) {
                // A native_onBookmarkMouseUpEvent state gets squareInner's content with the
                // navigation callback in place of the sheet and orientation callbacks.
                composer.ProtoBufTypeBuilder(-4961322)
                val shiftedLeft = changed shl 6
                squareInner.findIgnoreUnknownProperties(
                    currentState,
                    binding,
                    snackbarHolder,
                    launchNavigateToSelectionTab,
                    onAnswerSubmit,
                    onAnswerTextChange,
                    onAnswerSend,
                    onOpenFile,
                    onExternalLinkClick,
                    onLinkOpen,
                    onTextSubmit,
                    onRetryPending,
                    composer,
                    (shiftedLeft and 0xe000000) or
                        ((changed and 0x70) or 8 or (changed and 0x1c00) or (0x1c00000 and shiftedLeft)),
                    0,
                )
                composer.toViewConnectivity()
            } else {
                // The object state effectTypeIsVoIP gets filterIsInstance's content with no
                // callbacks.
                composer.ProtoBufTypeBuilder(-4960702)
                filterIsInstance.BuiltInFictitiousFunctionClassFactory(composer, 0)
                composer.toViewConnectivity()
            }

            // These four calls close what the Box opened; they sit after all three branches so
            // every path leaves the composer balanced.
            composer.toViewConnectivity()
            composer.OverwritingInputMerger()
            composer.toViewConnectivity()
            composer.toViewConnectivity()

            // Handles the oldest pending UI event, then removes it from the queue.
            val eventsState = bd.native_onBookmarkMouseUpEvent(observer.toViewConnectivity, composer)
            // Only the first event is handled per pass, and the cast throws if a non-null first
            // element is of another type.
            val event =
                (eventsState.effectTypeIsVoIP() as List<*>).firstOrNull() as AutoValue_CrashlyticsReport_CustomAttribute1?
            composer.ProtoBufTypeBuilder(1774172577)
            if (event != null) {
                // The block is keyed on the current event list and ends by removing the handled
                // event.
                dematerialize.ProtoBufTypeBuilder(
                    eventsState.effectTypeIsVoIP() as List<*>,
                    {
                        // getIvSize sets the reducer flag that NativeLibraryLoader reads later,
                        // switches the content branch through binding.toViewConnectivity and calls
                        // onOpenPoll; accessallocateValuesArray clears both flags.
                        when (event) {
                            is getIvSize -> {
                                setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder().OverwritingInputMerger = true
                                binding.toViewConnectivity.ProtoBufTypeBuilder(true)
                                onOpenPoll()
                            }
                            is accessallocateValuesArray -> {
                                setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder().OverwritingInputMerger = false
                                binding.toViewConnectivity.ProtoBufTypeBuilder(false)
                            }
                            is NativeLibraryLoader -> {
                                // The flag is read before the reducer's fields are nulled and its
                                // native_onBookmarkMouseUpEvent() runs, so the choice between
                                // launchNavigateToSelectionTab and binding.ProtoBufTypeBuilder
                                // uses the earlier value.
                                val openedFromPoll =
                                    setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder().OverwritingInputMerger
                                val reducer = setFooterLineHeight.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
                                reducer.setIconSize = null
                                reducer.BuiltInFictitiousFunctionClassFactory = null
                                reducer.native_onBookmarkMouseUpEvent()
                                if (openedFromPoll) {
                                    launchNavigateToSelectionTab()
                                } else {
                                    binding.ProtoBufTypeBuilder.ProtoBufTypeBuilder(true)
                                }
                            }
                            is ConversationAdapterExternalSyntheticLambda2 -> {
                                binding.accessconstructMessage.ProtoBufTypeBuilder(true)
                            }
                            is ConnectionTracker -> {
                                binding.setCurrentDocument.ProtoBufTypeBuilder(true)
                            }
                            is LongTaskEventCiTest -> {
                                // isDecided blocks onRetryPending until getMaximumImageCacheSize
                                // clears both the queue and the flag.
                                binding.isDecided.ProtoBufTypeBuilder(true)
                            }
                            is getMaximumImageCacheSize -> {
                                binding.updateHead.clear()
                                binding.isDecided.ProtoBufTypeBuilder(false)
                            }
                            is deserializeTypedFromObject -> {
                                // deserializeTypedFromObject also drops the queue, then resets
                                // binding.setIconSize to an empty text.
                                binding.updateHead.clear()
                                binding.setIconSize.ProtoBufTypeBuilder("")
                            }
                        }
                        // An event that matches none of the types above is only removed.
                        // MutableStateFlow.update retries if the value changes at the same time,
                        // and the filter drops every event with this id, so duplicates with the
                        // same id go together.
                        val eventId = event.effectTypeIsVoIP
                        observer.BuiltInFictitiousFunctionClassFactory.update { events ->
                            events.filter { it.effectTypeIsVoIP != eventId }
                        }
                    },
                    composer,
                )
            }
            composer.toViewConnectivity()

            // Keyed on binding.bottomSheetVisible: true calls sheetState.effectTypeIsVoIP(), and
            // false passes the sheet with ModalBottomSheetValue.Hidden to getBookmarks;
            // onPollButtonClick is the only place here that raises the flag.
            dematerialize.ProtoBufTypeBuilder(
                binding.bottomSheetVisible.effectTypeIsVoIP() as Boolean,
                {
                    if (binding.bottomSheetVisible.effectTypeIsVoIP() as Boolean) {
                        sheetState.effectTypeIsVoIP()
                    } else {
                        getBookmarks.native_onBookmarkMouseUpEvent(sheetState, ModalBottomSheetValue.Hidden)
                    }
                },
                composer,
            )

            val messageResolver =
                composer.BuiltInFictitiousFunctionClassFactory(
                    KotlinClassFinderResultKotlinClass.BuiltInFictitiousFunctionClassFactory(),
                ) as getRoots
            // Messages are queued by onAnswerTextChange and onAnswerSend, and only the first one
            // is handled per pass.
            val message =
                (observer.setCurrentDocument.effectTypeIsVoIP() as List<*>).firstOrNull() as AnnotationDeserializer?
            if (message != null) {
                // Shows the first queued message as a snackbar, then drops it from the queue.
                dematerialize.ProtoBufTypeBuilder(
                    message,
                    {
                        snackbarHolder.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory(
                            messageResolver.BuiltInFictitiousFunctionClassFactory(message.findIgnoreUnknownProperties),
                            null,
                            SnackbarDuration.Short,
                        )
                        // Filtering by id removes every queued message that shares this id, not
                        // only this instance.
                        val messageId = message.BuiltInFictitiousFunctionClassFactory
                        observer.setCurrentDocument.ProtoBufTypeBuilder(
                            (observer.setCurrentDocument.effectTypeIsVoIP() as List<AnnotationDeserializer>)
                                .filter { it.BuiltInFictitiousFunctionClassFactory != messageId },
                        )
                    },
                    composer,
                )
            }

            // If the composer returns a scope, it gets a block that calls this function again with
            // the same arguments and the composer the scope supplies. Example: changed = 0 gives
            // flags = 1, both masked parts are 0, and the new value is 1.
            composer.setIconSize()?.effectTypeIsVoIP { nextComposer, _ ->
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                native_onBookmarkMouseUpEvent(
                    observer,
                    binding,
                    onBack,
                    launchNavigateToSelectionTab,
                    onOpenPoll,
                    onOpenFile,
                    onExternalLinkClick,
                    onAnswerSelectedInListState,
                    isLive,
                    nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                )
            }
        }
    }
}
