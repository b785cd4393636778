/*
 * Builds one clickable, weighted column for a script action inside a row, emitting a layout node
 * by hand and drawing the action's icon and title into it. The composer is driven in strict group
 * order: the restart group opens first, then the replaceable groups and the node, and they close
 * in reverse. A restart scope re-invokes the function with adjusted flags.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo

// Column with the action's 24dp icon above its centered title; clicking it reports the action's id and script.
fun RowLayoutScope.ScriptActionItem(
    action: ScriptAction,
    onClick: (String, AppScriptInfo) -> Unit,
    composer: Composer?,
    i: Int
) {
    val itemComposer = composer!!.startRestartGroup(113308583)
    val verticalArrangement = Arrangement.top()
    // With weight 1, the item takes an equal share of the row's width alongside any siblings that
    // also have weight 1.
    val modifier = RowLayoutScope.weight(
        this,
        Clickable.clickable(Modifier.Companion, false, { onClick(action.id, action.script) }, 7),
        1f
    )
    val horizontalAlignment = Alignment.Companion.start()
    itemComposer.startReplaceableGroup(-483455358)
    val measurePolicy = ColumnLayout.measurePolicy(verticalArrangement, horizontalAlignment, itemComposer)
    itemComposer.startReplaceableGroup(-1323940314)
    val density = itemComposer.consume(CompositionLocals.localDensity()) as Density
    val layoutDirection = itemComposer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
    val viewConfiguration = itemComposer.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
    val factory = ComposeUiNode.Companion.factory()
    val content = LayoutMaterializer.materializerOf(modifier)
    // Composing into anything other than a node tree fails here, before any node is created.
    if (itemComposer.applier() !is NodeApplier) {
        throw IllegalStateException("Invalid applier")
    }
    itemComposer.startReusableNode()
    // On first composition a new node is created from the factory; on recomposition the existing
    // node is reused.
    if (itemComposer.isInserting()) {
        itemComposer.createNode(factory)
    } else {
        itemComposer.useNode()
    }
    // The node's measure policy, density, layout direction and view configuration are set while
    // reusing is off, and reusing is turned back on afterwards.
    itemComposer.disableReusing()
    Updater.set(itemComposer, measurePolicy, ComposeUiNode.Companion.measurePolicySetter())
    Updater.set(itemComposer, density, ComposeUiNode.Companion.densitySetter())
    Updater.set(itemComposer, layoutDirection, ComposeUiNode.Companion.layoutDirectionSetter())
    Updater.set(itemComposer, viewConfiguration, ComposeUiNode.Companion.viewConfigurationSetter())
    itemComposer.enableReusing()
    content.invoke(SkippableUpdater(itemComposer), itemComposer, 0)
    itemComposer.startReplaceableGroup(2058660585)
    val iconName = IconNames.resolve(action.icon, null, true, 2, null)
    itemComposer.startReplaceableGroup(1998134191)
    val painter = IconPainters.painterFor(iconName, itemComposer)
    itemComposer.endReplaceableGroup()
    ImageLayout.image(
        painter,
        null,
        SizeModifiers.size(Modifier.Companion, Dp.of(24.0f), Dp.of(24.0f)),
        null,
        null,
        0.0f,
        null,
        itemComposer,
        432,
        120
    )
    val textAlign = TextAlignment.Companion.center()
    val title = action.title
    val textModifier = SizeModifiers.fillMaxWidth(Modifier.Companion)
    // The title color comes from the theme for the Foreground2 contrast mode, with a packed color
    // passed alongside it.
    val color = ThemeColors.colorFor(
        itemComposer.consume(ThemeLocals.localColors()) as ThemeColors,
        PackedColor.of((4286414978L and 0xffffffffL) shl 32),
        ContrastModeColor.Foreground2
    )
    val fontWeight = FontWeight(600)
    // Packs the bit pattern of 12.0f into the low 32 bits and sets a tag bit above them.
    val fontSize = TextUnits.pack((java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL) or 0x100000000L)
    val style = TextStyle(color, fontSize, fontWeight)
    TextLayout.text(
        title, textModifier, 0L, 0L, null, null, null, 0L, null, TextAlignment.box(textAlign), 0L, 0, false, 0, 0,
        null, style, itemComposer, 48, 0, 65020
    )
    itemComposer.endReplaceableGroup()
    itemComposer.endNode()
    itemComposer.endReplaceableGroup()
    itemComposer.endReplaceableGroup()
    val restartScope = itemComposer.endRestartGroup()
    if (restartScope != null) {
        // Recomposes this item with the caller's change flags
        restartScope.updateScope { nextComposer: Composer, _: Int ->
            val flags = i or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            ScriptActionItem(
                action,
                onClick,
                nextComposer,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }
}
