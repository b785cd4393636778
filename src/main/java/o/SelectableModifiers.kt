/*
 * Builds a selectable modifier by composing the given modifier with a semantics modifier. That
 * semantics modifier wraps selectableInner's click handling and records the selected state, and
 * inspector data is attached only when inspection is enabled.
 */
package o

object SelectableModifiers {
    @JvmStatic
    fun selectable(
        modifier: Modifier,
        selected: Boolean,
        interactionSource: InteractionSource,
        indication: Indication?,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit
    ): Modifier = FeatureFlags.composed(
        modifier,
        if (FeatureFlags.inspectableEnabled) {
            {
                // Each argument is stored under its own name so the inspector can show it.
                properties["selected"] = selected
                properties["interactionSource"] = interactionSource
                properties["indication"] = indication
                properties["enabled"] = enabled
                properties["role"] = role
                properties["onClick"] = onClick
            }
        } else {
            // When inspection is off, the shared default inspector is used instead.
            FeatureFlags.defaultInspector
        },
        ModifierFactory.semantics(
            ModifierHelpers.selectableInner(
                Modifier,
                interactionSource,
                indication,
                enabled,
                role,
                onClick
            ),
            false
        ) {
            // Copies the selected flag onto the semantics that this modifier builds.
            ClickableUtils.setSelected(this, selected)
        }
    )
}
