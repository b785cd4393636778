/*
 * Emits one clickable row for a script entry, holding an optional icon followed by the entry's
 * title. Tapping the row passes the entry's script id and script info to the callback, and the
 * row's semantics also carry the script's path. The row node is created while the composer is
 * inserting and reused otherwise. Every started group is closed in reverse order before the
 * restart scope is registered.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.models.AppScriptInfo

fun ScriptInfoItem(
    resourcesPackageName: ScriptEntry,
    function: (String, AppScriptInfo?) -> Unit,
    textStyle: TextFormatter,
    composer: UiComposer,
    changed: Int
) {
    val groupComposer = composer.startRestartGroup(1089509454)
    val verticalAlignment = Align.defaultVertical()
    val clickModifier = SemanticsModifiers.withSemantics(
        Clickables.onClick(UiModifier, onClick = {
            function(resourcesPackageName.scriptId, resourcesPackageName.scriptInfo)
        }),
        false,
        { scope: SemanticsScope -> ItemSemantics.configure(scope) }
    )
    // A null scriptInfo, or a null path from it, yields an empty string here.
    val path = resourcesPackageName.scriptInfo?.getPath() ?: ""
    val rowModifier = PathSemantics.withScriptPath(clickModifier, path)

    // Row layout node
    groupComposer.startReplaceableGroup(693286680)
    val measureRule = RowLayouts.rowMeasureRule(
        Arrangements.horizontal(),
        verticalAlignment,
        groupComposer
    )
    groupComposer.startReplaceableGroup(-1323940314)
    val density: ScreenDensity = groupComposer.consume(CompositionLocals.density())
    val layoutDirection: LayoutDirection = groupComposer.consume(CompositionLocals.layoutDirection())
    val viewSettings: ViewSettings = groupComposer.consume(CompositionLocals.viewSettings())
    val factory = UiNode.factory()
    val materializer = Materializers.materializerOf(rowModifier)
    // Throws IllegalStateException with "Invalid applier" if the applier is not a Store, before
    // any node is started.
    check(groupComposer.applier is Store) { "Invalid applier" }
    groupComposer.startReusableNode()
    if (groupComposer.inserting) {
        groupComposer.createNode(factory)
    } else {
        groupComposer.useNode()
    }
    groupComposer.disableReusing()
    NodeUpdates.update(groupComposer, measureRule, UiNode.setMeasureRule())
    NodeUpdates.update(groupComposer, density, UiNode.setDensity())
    NodeUpdates.update(groupComposer, layoutDirection, UiNode.setLayoutDirection())
    NodeUpdates.update(groupComposer, viewSettings, UiNode.setViewSettings())
    groupComposer.enableReusing()
    materializer(NodeUpdater(groupComposer), groupComposer, 0)
    groupComposer.startReplaceableGroup(2058660585)

    // Optional leading icon
    val icon = resourcesPackageName.icon?.takeIf { it.isNotEmpty() }
    // This group wraps the conditional, so the composer sees the same group whether or not the
    // icon is present.
    groupComposer.startReplaceableGroup(-802495044)
    if (icon != null) {
        val iconUrl = IconPaths.resolve(icon, allowRemote = true)
        groupComposer.startReplaceableGroup(1998134191)
        val painter = Painters.load(iconUrl, groupComposer)
        groupComposer.endReplaceableGroup()
        Images.image(
            painter,
            null,
            Sizes.size(
                Paddings.padding(UiModifier, end = Dps.of(4.0f)),
                Dps.of(16.0f)
            ),
            null,
            null,
            0.0f,
            null,
            groupComposer,
            432,
            120
        )
    }
    groupComposer.endReplaceableGroup()

    // The caller's changed bits are shifted left by 12 and masked with 0x380000, so only bits 7 to
    // 9 of changed reach bits 19 to 21 of this call's flags.
    Texts.text(
        resourcesPackageName.title,
        Paddings.padding(UiModifier, end = Dps.of(8.0f)),
        0L,
        // 12 packed with its unit flag
        TextUnits.of(12.0f.toBits().toLong() and 0xffffffffL or 0x100000000L),
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        textStyle,
        groupComposer,
        3120,
        changed shl 12 and 0x380000,
        65524
    )
    groupComposer.endReplaceableGroup()
    groupComposer.endNode()
    groupComposer.endReplaceableGroup()
    groupComposer.endReplaceableGroup()

    // When a scope is returned, its lambda re-invokes this function with the same arguments and
    // the next composer.
    val scope = groupComposer.endRestartGroup()
    scope?.updateScope { nextComposer: UiComposer, _: Int ->
        // Re-run with the forced bit set and the changed bits carried over
        val flags = changed or 1
        // In each bit pair picked by these masks (bits 1 and 2, 4 and 5, and so on), the result's
        // lower bit is low OR high and its upper bit is low AND high. All other bits are kept
        // through 0xc9249249. For example, a three-bit group 0b100 becomes 0b010, while 0b010 and
        // 0b110 stay unchanged.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        ScriptInfoItem(
            resourcesPackageName,
            function,
            textStyle,
            nextComposer,
            (flags and 0xc9249249.toInt()) or (highBits shr 1 or lowBits) or (lowBits shl 1 and highBits)
        )
    }
}
