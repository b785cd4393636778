/*
 * Builds a details screen from a loaded state: it collects the non-null sections into an ordered
 * tab list, picks a title and hands a scaffold a title bar and a body. The body creates or reuses
 * a top-start box node, sets its layout inputs and renders DetailsBody with the tabs, a remembered
 * scroll position and the click, toggle and retry callbacks. Once the restart group is closed, a
 * restart lambda is registered that recomposes by calling Content again with the same arguments.
 */
package common

import android.net.Uri
import androidx.compose.ui.unit.LayoutDirection

object DetailsScreen {
    /**
     * Exposes Content as a static method on the object, so Java callers can invoke it without the
     * instance.
     */
    @JvmStatic
    fun Content(
        event: DetailsState.Loaded,
        binding: DetailsBinding,
        key: ScreenHostState,
        onBack: () -> Unit,
        onToggle: (String, Boolean) -> Unit,
        onItemClick: (String) -> Unit,
        onProfileClick: (String) -> Unit,
        onUriClick: (Uri) -> Unit,
        onDocumentClick: (String) -> Unit,
        onLinkClick: (String) -> Unit,
        onShareClick: ((String) -> Unit)?,
        onRetry: () -> Unit,
        composer: UiComposer,
        changed: Int,
        changed1: Int
    ) {
        // Every group started from here must be closed in reverse order; endRestartGroup further
        // down closes this one.
        val currentComposer: UiComposer = composer.startRestartGroup(1253194468)
        // Tabs keep the fixed order About, Info, Media, Documents, Participants, and null sections
        // are skipped, so an event with every section null yields an empty list.
        val tabs: MutableList<DetailsTab> = ArrayList()
        if (event.about != null) {
            tabs.add(DetailsTab.About(event.about))
        }
        if (event.info != null) {
            tabs.add(DetailsTab.Info(event.info))
        }
        if (event.media != null) {
            tabs.add(DetailsTab.Media(event.media))
        }
        if (event.documents != null) {
            tabs.add(DetailsTab.Documents(event.documents))
        }
        if (event.participants != null) {
            tabs.add(DetailsTab.Participants(event.participants))
        }
        // The scroll position is remembered once at this level, so the body lambda passes the same
        // instance to DetailsBody and later reads its offset from it.
        val scrollPosition = ScrollPositions.rememberScrollPosition(currentComposer)
        val translations = currentComposer.consume(TranslationLocals.localTranslations()) as Translations
        // The title is only shown for a single tab. For example, with only info set the list has
        // one tab and the title is its translated titleKey. With info and media set it has two
        // tabs and the title is empty.
        val title: String = if (tabs.size == 1) translations.translate(tabs.first().titleKey) else ""
        val modifier: UiModifier = ModifierSizing.fillScreen(UiModifier.Companion)

        val titleContent: (UiComposer, Int) -> Unit = { titleComposer: UiComposer, flags: Int ->
            if ((flags and 0xb) == 2 && titleComposer.isSkipping()) {
                titleComposer.skipToGroupEnd()
            } else {
                // The back callback is wired only to the title bar, not to the body.
                TopBar.TitleBar(title, null, null, onBack, 0.0f, null, null, titleComposer, changed and 0x1c00, 118)
            }
        }

        val bodyContent: (ContentScope, UiComposer, Int) -> Unit = { _: ContentScope, contentComposer: UiComposer, flags: Int ->
            if ((flags and 0x51) == 16 && contentComposer.isSkipping()) {
                contentComposer.skipToGroupEnd()
            } else {
                // Container node holding the body, aligned to the top start
                contentComposer.startReplaceableGroup(733328855)
                // The box places children at the top start, and the false argument is passed
                // through unchanged.
                val layoutPolicy = BoxLayouts.rememberBoxPolicy(UiAlignment.Companion.topStart(), false, contentComposer)
                contentComposer.startReplaceableGroup(-1323940314)
                val density = contentComposer.consume(UiLocals.localDensity()) as ScreenDensity
                val direction = contentComposer.consume(UiLocals.localLayoutDirection()) as LayoutDirection
                val viewSettings = contentComposer.consume(UiLocals.localViewSettings()) as ViewSettings
                val nodeFactory: () -> UiNode = UiNode.Companion.nodeFactory()
                val materializer = NodeMaterializer.materializerOf(modifier)
                // Node creation below requires a NodeApplier, and any other applier stops
                // composition with an IllegalStateException.
                if (contentComposer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                contentComposer.startReusableNode()
                // On first composition a new node is created from the factory. On later passes the
                // existing node is reused.
                if (contentComposer.isInserting()) {
                    contentComposer.createNode(nodeFactory)
                } else {
                    contentComposer.useNode()
                }
                // Reusing stays disabled while the measure policy, density, layout direction and
                // view settings are written to the node, and is re-enabled right after.
                contentComposer.disableReusing()
                NodeUpdater.set(contentComposer, layoutPolicy, UiNode.Companion.measurePolicyUpdater())
                NodeUpdater.set(contentComposer, density, UiNode.Companion.densityUpdater())
                NodeUpdater.set(contentComposer, direction, UiNode.Companion.layoutDirectionUpdater())
                NodeUpdater.set(contentComposer, viewSettings, UiNode.Companion.viewSettingsUpdater())
                contentComposer.enableReusing()
                // Applies the full-screen modifier to the node that was just set up.
                materializer(SkippableNodeUpdater(contentComposer), contentComposer, 0)
                contentComposer.startReplaceableGroup(2058660585)
                val isActive = event.isActive
                val contentModifier = ModifierSizing.fillContent(UiModifier.Companion)
                val info = event.info
                val media = event.media
                val isRefreshing = event.isRefreshing
                val shiftedChanged = changed shr 15
                val shiftedChanged1 = changed1 shl 15
                // The body gets the collected tabs, so it only shows sections that were present in
                // the event.
                DetailsBody.Body(
                    isActive, contentModifier, info, media, null, true, false, binding,
                    scrollPosition, onToggle, onItemClick, onProfileClick,
                    onUriClick, onDocumentClick, onLinkClick, onShareClick,
                    onRetry, tabs, true, isRefreshing, contentComposer,
                    ((changed shl 18) and 0x1c00000) or 0x37230 or ((changed shl 15) and 0x70000000),
                    (shiftedChanged and 0xe) or 0x7000000 or (shiftedChanged and 0x70) or (shiftedChanged and 0x380) or
                        (shiftedChanged and 0x1c00) or (0xe000 and shiftedChanged) or (shiftedChanged1 and 0x70000) or
                        (shiftedChanged1 and 0x380000),
                    0
                )
                val offset = (scrollPosition.offset as ValueState<*>).currentValue() as Number
                val hasMedia = tabs.any { it is DetailsTab.Media }
                val isLoading = event.isLoading
                // Ends close the open groups and the node in reverse order of their starts, so
                // composer groups stay balanced.
                contentComposer.startReplaceableGroup(946036358)
                contentComposer.endReplaceableGroup()
                contentComposer.endReplaceableGroup()
                contentComposer.endNode()
                contentComposer.endReplaceableGroup()
                contentComposer.endReplaceableGroup()
            }
        }

        // The scaffold gets the full-screen modifier, the host state key and the title and body
        // lambdas wrapped with their own keys.
        ScreenScaffold.Scaffold(modifier, key, ComposableLambdas.composableLambda(currentComposer, -1070692545, titleContent), null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, ComposableLambdas.composableLambda(currentComposer, -1848748826, bodyContent), currentComposer, ((changed shr 3) and 0x70) or 0x186, 12582912, 131064)
        val restartScope: RestartScope? = currentComposer.endRestartGroup()
        // A restart scope is only used when endRestartGroup returns one.
        if (restartScope != null) {
            restartScope.updateScope { restartComposer: UiComposer, _: Int ->
                // Re-invoke with the changed flags updated for the restart
                val flags = changed or 1
                val lowBits = flags and 0x12492492
                val highBits = flags and 0x24924924
                val lowBits1 = changed1 and 0x12492492
                val highBits1 = changed1 and 0x24924924
                // Recomposes through the composer handed to the restart lambda, not the one from
                // the first call.
                DetailsScreen.Content(
                    event, binding, key, onBack, onToggle, onItemClick, onProfileClick, onUriClick,
                    onDocumentClick, onLinkClick, onShareClick, onRetry, restartComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                    ((lowBits1 shl 1) and highBits1) or ((changed1 and 0xc9249249.toInt()) or ((highBits1 shr 1) or lowBits1))
                )
            }
        }
    }
}
