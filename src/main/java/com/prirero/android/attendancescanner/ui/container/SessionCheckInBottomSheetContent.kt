/*
 * Draws the attendee sheet for the current bottom-sheet state: a toolbar with a close icon, then a
 * padded column. The column holds a status headline, an optional denial reason, every metadata
 * key/value pair, and an optional action button. Closing the sheet and pressing the button both
 * hide the sheet in the given coroutine scope. The button also reports the attendee id and button
 * type through the callback. The column's groups and node are opened by hand and must be closed in
 * reverse order at the end of the body.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.BottomSheetState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.CheckInStatus
import com.prirero.android.attendancescanner.ui.DeniedReason
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shared.ActionButton
import shared.Alignments
import shared.Arrangements
import shared.ButtonStyles
import shared.ColumnContentScope
import shared.ColumnLayout
import shared.ComposableLambdas
import shared.DpUnit
import shared.IconSets
import shared.Materializers
import shared.NodeApplier
import shared.NodeUpdater
import shared.ObservableValue
import shared.PaddingModifiers
import shared.SheetToolbar
import shared.SheetVisibilityState
import shared.SizeModifiers
import shared.SkippableNodeUpdater
import shared.TextLabel
import shared.TextWeight
import shared.ToolbarIcons
import common.TranslationHelper
import shared.UiComposer
import shared.UiLocals
import shared.UiModifier
import shared.UiNode

/**
 * Renders the content of the check-in bottom sheet for the current [BottomSheetState].
 */
internal class SessionCheckInBottomSheetContent(
    private val trHelper: TranslationHelper,
    private val localColors: SessionAttendanceColors,
    private val screenState: ObservableValue<SessionCheckInUiState>,
    private val scope: CoroutineScope,
    private val sheetState: SheetVisibilityState,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit,
) : (ColumnContentScope, UiComposer, Int) -> Unit {
    override fun invoke(columnScope: ColumnContentScope, composer: UiComposer, v: Int) {
        // If the change bits show nothing relevant changed and the composer is skipping, the whole
        // body is skipped.
        if ((v and 0x51) == 0x10 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // With no sheet state nothing is drawn, and no group has been opened yet, so returning
            // here leaves the group nesting balanced.
            val state: BottomSheetState = screenState.value.bottomSheetState ?: return

            val sheetTitle = trHelper.translate("attendance_nav.attendee_profile")
            // Hiding runs in a coroutine launched in the scope, so the toolbar's close handler
            // returns at once.
            val closeSheet: () -> Unit = {
                scope.launch { sheetState.hide() }
            }
            SheetToolbar.show(
                sheetTitle,
                localColors.toolbar,
                localColors.onToolbar,
                closeSheet,
                0.0f,
                ToolbarIcons.dismiss(IconSets.standard()),
                null,
                composer,
                0,
                80,
            )

            // Vertical column holding the status, the attendee details and the action button.
            val columnModifier = PaddingModifiers.all(SizeModifiers.fillWidth(UiModifier), DpUnit.of(12.0f))
            // These start calls, together with the node started below, are closed by the four
            // calls at the end of the method in reverse order; adding or removing one breaks that
            // pairing.
            composer.startGroup(-483455358)
            val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer)
            composer.startGroup(-1323940314)
            val density = composer.readLocal(UiLocals.density())
            val layoutDirection = composer.readLocal(UiLocals.layoutDirection())
            val viewConfiguration = composer.readLocal(UiLocals.viewConfiguration())
            val nodeFactory = UiNode.nodeFactory()
            val materialize = Materializers.forModifier(columnModifier)
            // Only a NodeApplier can host the column node; any other applier throws at once.
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // A new node is created on first insertion; on later passes the existing node is
            // reused.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.reuseNode()
            }
            // Reuse stays paused while the measure policy, density, layout direction and view
            // configuration are written to the node.
            composer.pauseReusing()
            NodeUpdater.set(composer, measurePolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, density, UiNode.densitySetter())
            NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
            composer.resumeReusing()
            materialize(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)

            // A denial overrides the check-in status: a denied attendee whose status is CheckedIn
            // still gets the denied title. Any status not listed yields an empty headline.
            val hText = when {
                state.deniedReason != null -> trHelper.translate("attendance_nav.error.denied_title")
                state.pax.checkInStatus == CheckInStatus.CheckedIn -> trHelper.translate("attendance_nav.checked_in")
                state.pax.checkInStatus == CheckInStatus.NotCheckedIn -> trHelper.translate("attendance_nav.not_checked_in")
                state.pax.checkInStatus == CheckInStatus.WalkIn -> trHelper.translate("attendance_nav.checked_in_walk_in")
                state.pax.checkInStatus == CheckInStatus.NotRegistered -> trHelper.translate("attendance_nav.not_registered")
                else -> ""
            }
            // Denied attendees, NotRegistered and any other unlisted status all share the
            // notRegistered color.
            val statusColor = when {
                state.deniedReason != null -> localColors.notRegistered
                state.pax.checkInStatus == CheckInStatus.CheckedIn -> localColors.checkedIn
                state.pax.checkInStatus == CheckInStatus.NotCheckedIn -> localColors.notCheckedIn
                state.pax.checkInStatus == CheckInStatus.WalkIn -> localColors.walkIn
                else -> localColors.notRegistered
            }
            TextLabel.draw(
                hText,
                PaddingModifiers.edges(
                    UiModifier, 0.0f, 0.0f, 0.0f,
                    DpUnit.of(if (state.deniedReason == null) 16.0f else 0.0f), 7,
                ),
                statusColor, 0L, null, TextWeight.emphasized(), null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 196608, 0, 131032,
            )

            // Wrapping the conditional reason in its own group keeps the structure consistent
            // whether or not the reason is shown.
            composer.startGroup(-1124976639)
            if (state.deniedReason != null) {
                // Each known reason maps to its own message; any other value throws
                // NoWhenBranchMatchedException.
                val text = when (state.deniedReason) {
                    DeniedReason.CapacityReached -> trHelper.translate("attendance_nav.error.denied_capacity")
                    DeniedReason.NotTargeted -> trHelper.translate("attendance_nav.error.denied_not_targeted")
                    DeniedReason.NotRegistered -> trHelper.translate("attendance_nav.error.denied_not_registered")
                    else -> throw NoWhenBranchMatchedException()
                }

                TextLabel.draw(
                    text,
                    PaddingModifiers.edges(UiModifier, 0.0f, 0.0f, 0.0f, DpUnit.of(16.0f), 7),
                    localColors.notRegistered, 0L, null, TextWeight.regular(), null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 196656, 0, 131032,
                )
            }
            composer.endGroup()

            composer.startGroup(-1124975781)
            // Each parameter is drawn as an emphasized key followed by its value with a 16dp gap
            // below. An empty list draws nothing between the headline and the button.
            state.pax.displayData.forEach { param: MetadataParam ->
                TextLabel.draw(
                    param.keyName,
                    null,
                    localColors.primaryText, 0L, null, TextWeight.emphasized(), null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 196608, 0, 131034,
                )

                TextLabel.draw(
                    param.value,
                    PaddingModifiers.edges(UiModifier, 0.0f, 0.0f, 0.0f, DpUnit.of(16.0f), 7),
                    localColors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 48, 0, 131064,
                )
            }
            composer.endGroup()

            val buttonType = state.buttonType
            composer.startGroup(-1085350401)
            // The button appears only when the state carries a button type. It is disabled while
            // the state reports loading, so repeated taps during a request do nothing.
            if (buttonType != null) {
                val buttonColors = ButtonStyles.colors(
                    localColors.eventPrimary,
                    localColors.onEventPrimary,
                    0L,
                    0L,
                    composer,
                    0,
                    12,
                )
                val buttonLoading = state.loading
                ActionButton.show(
                    {
                        // The registration callback runs first, with the attendee id and the
                        // captured button type. Only then does the sheet start hiding.
                        onRegisterPax(state.pax.id, buttonType)
                        scope.launch { sheetState.hide() }
                    },
                    null,
                    !buttonLoading,
                    null,
                    null,
                    null,
                    null,
                    buttonColors,
                    null,
                    ComposableLambdas.composable(composer, -7041872) { _: Any?, labelComposer: UiComposer, _: Int ->
                        TextLabel.draw(
                            trHelper.translate(buttonType.labelKey),
                            null,
                            localColors.onEventPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, labelComposer, 0, 0, 131066,
                        )
                    },
                    composer,
                    805306368,
                    378,
                )
            }
            composer.endGroup()

            // Closes the last group opened before the content.
            composer.endGroup()
            // Ends the column node started with startReusableNode.
            composer.endNode()
            // Closes the group opened before reading the locals.
            composer.endGroup()
            // Closes the outermost group, opened before the measure policy was built.
            composer.endGroup()
        }
    }
}
