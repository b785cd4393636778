/*
 * Fills the bar with a back icon labeled "Back" and a "Diagnostics" title. The icon's click
 * callback is a BackClickLambda for the owner, which the composer keeps between calls. The read
 * and the store of that callback happen between composer.ProtoBufTypeBuilder(1157296644) and
 * composer.toViewConnectivity().
 */
package o

import kotlin.Unit

internal class ScrollFilterCategoryLambda(
    private val owner: NestedScrollOwner
) : Function3<RowAgendaFilterCategoryListBinding, b3, Int, Unit> {
    override fun invoke(
        state: RowAgendaFilterCategoryListBinding,
        composer: b3,
        index: Int
    ) {
        // Same mask 81 test as the list scaffold: 16 or 18 can skip the drawing, 17 cannot.
        if ((index and 81) == 16 && composer.accessget_navViewp()) {
            composer.MetadataSource()
        } else {
            val icon = setPathData.BuiltInFictitiousFunctionClassFactory(MobileSegmentTextStyleCompanion.findIgnoreUnknownProperties.INSTANCE)
            // The icon modifier is built from ec and a 16.0f value passed through
            // setEndIconOnLongClickListener.
            val modifier = getOriginal.ProtoBufTypeBuilder(ec, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f))
            composer.ProtoBufTypeBuilder(1157296644)
            val changed = composer.effectTypeIsVoIP(owner)
            // Whatever the composer stored before; it is compared by identity with the b3 sentinel
            // below.
            var onBack = composer.isLayoutRequested()
            // Create and remember the back-click callback only when the owner changed or nothing is remembered yet
            if (changed || onBack === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                onBack = BackClickLambda(owner)
                composer.BuiltInFictitiousFunctionClassFactory(onBack)
            }
            composer.toViewConnectivity()
            // onBack is cast to Function0, so a stored value of any other type would fail here.
            dExternalSyntheticLambda0.native_onBookmarkMouseUpEvent(
                icon,
                "Back",
                KCallableImpl_parameters1.findIgnoreUnknownProperties(modifier, false, onBack as Function0<*>, 7),
                0L,
                composer,
                48,
                8
            )
            withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                "Diagnostics", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
        }
    }
}
