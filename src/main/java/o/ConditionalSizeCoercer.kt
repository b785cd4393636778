/*
 * Returns size unchanged unless spacingBy is above zero dp and the settings flag resolved for
 * scaleType is false; in that case it combines the adjusted size with the original through
 * PackedMath.
 */
package o

object ConditionalSizeCoercer : SizeCoercer {
    override fun coerce(
        size: Long,
        spacingBy: Float,
        scaleType: GroupComposer,
        extra: Int,
    ): Long {
        val settings = SettingsProvider.current(scaleType)
        return if (DpValue.compare(spacingBy, DpValue.of(0f)) > 0 &&
            !((settings.flagState as ValueHolder<*>).value() as Boolean)
        ) {
            PackedMath.combine(
                ValueAdjuster.adjust(size, spacingBy, scaleType, (extra and 0xe) or (extra and 0x70)),
                size
            )
        } else size
    }
}
