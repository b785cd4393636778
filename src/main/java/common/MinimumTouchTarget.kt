package common

internal val touchTargetEnabled: StateCell<Boolean> = StaticStateCell { true }

// Packs the 48 x 48 minimum size into a single long: width in the high 32 bits, height in the low 32 bits.
private val packedMinimumSize = run {
    // Computed once, when this file's properties first initialize.
    val minWidthPx = DpConverter.toPx(48f)
    val minHeightPx = DpConverter.toPx(48f)
    // Stores raw float bits; masking the height keeps sign extension from overwriting the width
    // bits.
    PackedSize(
        (
            minWidthPx.toBits().toLong() shl 32
            ) or (
            minHeightPx.toBits().toLong() and 0xffffffffL
            )
    )
}

fun ElementModifier.minimumTouchTarget(): ElementModifier =
    composed(
        if (isSemanticsEnabled()) {
            {
                properties.items.add(PropertyEntry("README", "Reserves at least 48.dp in size to disambiguate touch interactions if the element would measure smaller"))
            }
        } else {
            fallbackInspector
        },
    ) {
        // When disabled, no minimum size is reserved.
        if (touchTargetEnabled.current) MinimumTouchTargetModifier(packedMinimumSize) else ElementModifier
    }
