/*
 * Attaches a requester binding to a modifier chain through a composed modifier whose debug
 * inspector info records the binding only when inspector info is enabled. During composition it
 * remembers one BringIntoViewRequesterModifier built from the default factory. While the effect
 * lives, a BringIntoViewRequesterImpl binding keeps that modifier in its modifiers list.
 */
package o

fun Modifier.bringIntoViewRequester(binding: BringIntoViewRequester): Modifier {
    return ComposedModifier.composed(
        this,
        if (InspectableValue.isDebugInspectorInfoEnabled()) {
            { info: InspectorInfo ->
                info.properties.elements.add(ValueElement("bringIntoViewRequester", binding))
            }
        } else {
            InspectableValue.noInspectorInfo()
        }
    ) { _: Modifier, composer: Composer, _: Int ->
        composer.startReplaceableGroup(-992853993)
        val factory = BringIntoViewParents.rememberDefault(composer)
        // One modifier per parent, recreated only when the parent changes
        composer.startReplaceableGroup(1157296644)
        // A new modifier is built on first composition (Empty) or when the factory differs from
        // the last one; otherwise the same instance is reused.
        val invalid = composer.changed(factory)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = BringIntoViewRequesterModifier(factory)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val detector = remembered as BringIntoViewRequesterModifier
        if (binding is BringIntoViewRequesterImpl) {
            // Registered with the requester while in composition, removed on dispose
            Effects.disposableEffect(binding, { _: DisposableEffectScope ->
                binding.modifiers.add(detector)
                object : DisposableEffectResult {
                    override fun dispose() {
                        val modifiers = binding.modifiers
                        // Only the first matching entry is removed, and an already-missing one is
                        // ignored.
                        val index = modifiers.indexOf(detector)
                        if (index >= 0) {
                            modifiers.removeAt(index)
                        }
                    }
                }
            }, composer)
        }
        composer.endReplaceableGroup()
        // The remembered modifier is the composed result, so the registered instance is the one
        // placed in the chain.
        detector
    }
}
