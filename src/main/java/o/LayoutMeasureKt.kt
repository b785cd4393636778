package o

/**
 * Returns the configuration of [this]. Unless that configuration is clearing, and when a node is
 * found by [getParentNodeChain], a copy merged with that node's configuration is returned instead.
 */
fun NodeChain.mergedConfiguration(): NodeConfiguration {
    // This recurses upward, so the parent's result already includes its own ancestors'
    // configurations.
    val next = getParentNodeChain(8) as? NodeChain
    if (next != null && !configuration.isClearing) {
        // Merging into a copy leaves this node's own configuration unchanged.
        val merged = configuration.copy()
        merged.merge(next.mergedConfiguration())
        return merged
    }
    return configuration
}

/**
 * Gets the bounds of [this] in its root, or [Bounds.Zero] while its node is not initialized.
 *
 * When the configuration has an [ConfigurationKeys.onClick] entry, the measured size is padded to
 * the minimum touch target size and mapped through each parent up to the root.
 */
fun NodeChain.getBounds(): Bounds {
    if (!node.isModifierChainInitialized) {
        return Bounds.Zero
    }
    if (configuration.getOrElse(ConfigurationKeys.onClick) { null } != null) {
        var coordinator = requireMeasuredNode(8)
        if (!coordinator.isAttached) {
            return Bounds.Zero
        }
        val root = coordinator.findRoot()
        // The cached rect is reused and fully overwritten on every call.
        var bounds = coordinator.boundsCache
        if (bounds == null) {
            bounds = MutableRect()
            coordinator.boundsCache = bounds
        }
        val padding = coordinator.touchPadding(
            coordinator.density.toSize(coordinator.layoutNode.viewConfiguration.minimumTouchTargetSize)
        )
        // Padding extends both sides. For example, a width of 40 with a padding width of 4 gives
        // left -4 and right 44.
        bounds.left = -FloatSize.width(padding)
        bounds.top = -FloatSize.height(padding)
        bounds.right = coordinator.measuredWidth + FloatSize.width(padding)
        bounds.bottom = coordinator.measuredHeight + FloatSize.height(padding)
        while (coordinator !== root) {
            coordinator.rectInParent(bounds, false, true)
            // Once the rect is clipped to empty, mapping it further can't restore it, so zero is
            // returned early.
            if (bounds.isEmpty) {
                return Bounds.Zero
            }
            coordinator = coordinator.parent!!
        }
        return Bounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }
    val coordinator = requireMeasuredNode(8)
    return coordinator.findRoot().localBoundsOf(coordinator)
}
