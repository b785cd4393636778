/*
 * Lays out lazily composed items: records which of its four arguments changed, skips when the
 * composer allows it and nothing did, and otherwise builds the item machinery inside
 * SaveableStateProvider. The inner lambda remembers an ItemContentFactory, a SubcomposeState whose
 * ItemReusePolicy uses that factory, and a measure policy wrapping content. It may attach
 * prefetching, then hands these to SubcomposeHost.layout. After the group ends it registers a
 * restart scope that calls the function again.
 */
package app

fun LazyItemLayout(
    button: ItemProvider,
    modifier: Modifier,
    info: PrefetchState?,
    content: Function2<ItemMeasureScope, SizeUtils, LayoutResult>,
    composer: Composer?,
    changed: Int,
    mask: Int
) {
    var dirty = changed
    var modifier = modifier
    var info = info
    val restarted = composer!!.startRestartGroup(852831187)
    // Each argument owns three bits of dirty, starting at bit 1 with mask 14 for button. A set
    // mask bit marks the argument as defaulted, setting both lower bits. Otherwise, unless the
    // caller already supplied bits, 4 records a change and 2 records no change.
    if ((mask and 1) != 0) {
        dirty = dirty or 6
    } else if ((changed and 14) == 0) {
        dirty = dirty or (if (restarted.changed(button)) 4 else 2)
    }
    if ((mask and 2) != 0) {
        dirty = dirty or 48
    } else if ((changed and 112) == 0) {
        dirty = dirty or (if (restarted.changed(modifier)) 32 else 16)
    }
    if ((mask and 4) != 0) {
        dirty = dirty or 384
    } else if ((changed and 896) == 0) {
        dirty = dirty or (if (restarted.changed(info)) 256 else 128)
    }
    if ((mask and 8) != 0) {
        dirty = dirty or 3072
    } else if ((changed and 7168) == 0) {
        dirty = dirty or (if (restarted.changedInstance(content)) 2048 else 1024)
    }
    // The check needs each argument's lowest bit set, its top bit clear, and bit 0 clear. With all
    // four unchanged, dirty is 2|16|128|1024 = 1170 and skipping is allowed; a changed button
    // leaves 1168 and forces the body to run.
    if ((dirty and 5851) == 1170 && restarted.skipping) {
        restarted.skipToGroupEnd()
    } else {
        if ((mask and 2) != 0) {
            modifier = Modifier.Companion
        }
        if ((mask and 4) != 0) {
            info = null
        }
        // The factory lambda reads this state on each call, so a factory remembered once still
        // sees the latest button.
        val calleeState = rememberUpdatedState(button, restarted)
        val currentInfo = info
        val currentModifier = modifier
        SaveableStateProvider.provide(
            ComposableLambdas.create(
                restarted,
                1342877611,
                object : Function3<SlotSource, Composer, Int, Unit> {
                    override fun invoke(stateHolder: SlotSource, innerComposer: Composer, innerChanged: Int) {
                        innerComposer.startReplaceableGroup(-492369756)
                        var factory = innerComposer.rememberedValue()
                        if (factory == Composer.empty) {
                            factory = ItemContentFactory(stateHolder) { calleeState.value }
                            innerComposer.updateRememberedValue(factory)
                        }
                        innerComposer.endReplaceableGroup()
                        val renderCache = factory as ItemContentFactory
                        innerComposer.startReplaceableGroup(-492369756)
                        var layoutState = innerComposer.rememberedValue()
                        if (layoutState == Composer.empty) {
                            layoutState = SubcomposeState(ItemReusePolicy(renderCache))
                            innerComposer.updateRememberedValue(layoutState)
                        }
                        innerComposer.endReplaceableGroup()
                        val initialValue = layoutState as SubcomposeState
                        innerComposer.startReplaceableGroup(-1523808544)
                        if (currentInfo != null) {
                            // Shifting by 6 moves info's bits into the slot of the first argument
                            // passed here.
                            ItemPrefetcher.attach(currentInfo, renderCache, initialValue, innerComposer, ((dirty shr 6) and 14) or 576)
                        }
                        innerComposer.endReplaceableGroup()
                        innerComposer.startReplaceableGroup(511388516)
                        val factoryChanged = innerComposer.changed(renderCache)
                        val contentChanged = innerComposer.changed(content)
                        var measurePolicy = innerComposer.rememberedValue()
                        // The non-short-circuit or makes both changed checks run on every pass;
                        // the policy is rebuilt only when the factory or content differs or
                        // nothing is remembered yet.
                        if (factoryChanged or contentChanged || measurePolicy == Composer.empty) {
                            measurePolicy = object : Function2<SubcomposeScope, SizeUtils, LayoutResult> {
                                override fun invoke(scope: SubcomposeScope, constraints: SizeUtils): LayoutResult {
                                    return content.invoke(ItemMeasureScopeImpl(renderCache, scope), constraints)
                                }
                            }
                            innerComposer.updateRememberedValue(measurePolicy)
                        }
                        innerComposer.endReplaceableGroup()
                        SubcomposeHost.layout(
                            initialValue,
                            currentModifier,
                            measurePolicy as Function2<SubcomposeScope, SizeUtils, LayoutResult>,
                            innerComposer,
                            (dirty and 112) or 8,
                            0
                        )
                    }
                }
            ),
            restarted,
            6
        )
    }
    val restartInfo = info
    restarted.endRestartGroup()?.updateScope(object : Function2<Composer?, Int, Unit> {
        override fun invoke(innerComposer: Composer?, innerChanged: Int) {
            // Rebuilds the caller's changed flags for the restarted call.
            val flags = changed or 1
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            // For each argument, the low result bit is set if either input bit was set, and the
            // high bit only if both were, so 4 becomes 2 and 6 stays 6. For example, a changed
            // button gives flags 5, which yields 3. Bit 0 stays set, so the restarted call never
            // passes the skip check.
            val restartFlags = (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
            LazyItemLayout(button, modifier, restartInfo, content, innerComposer, restartFlags, mask)
        }
    })
}
