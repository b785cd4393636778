/*
 * Renders one list row: it fills in the change flags for data and index when the caller left them
 * unset, then either calls MetadataSource() or draws the item through the owner.
 */
package o

import kotlin.Unit

class ItemBodyLambda(
    private val items: List<*>,
    private val owner: NestedScrollOwner,
    private val lazy: Lazy<ListViewModel>
) : Function4<isSetterVisible, Int, b3, Int, Unit> {
    override fun invoke(
        data: isSetterVisible,
        index: Int,
        savedStateHandle: b3,
        value: Int
    ) {
        itemContent(data, index, savedStateHandle, value)
    }

    fun itemContent(
        data: isSetterVisible,
        index: Int,
        savedStateHandle: b3,
        value: Int
    ) {
        // Bits 1 to 3 (mask 14) hold the data flag; when they are unset, 4 is added if
        // effectTypeIsVoIP(data) is true, otherwise 2.
        val changedFlags = if ((value and 14) == 0)
            value or if (savedStateHandle.effectTypeIsVoIP(data)) 4 else 2
        else
            value
        // Bits 4 to 6 (mask 112) do the same for index, adding 32 or 16.
        val finalFlags = if ((value and 112) == 0)
            changedFlags or if (savedStateHandle.native_onBookmarkMouseUpEvent(index)) 32 else 16
        else
            changedFlags
        // Example: value 128 with both checks false gives 130, then 146; 146 and 731 is 146, so
        // accessget_navViewp() decides. Value 0 gives at most 36, which never matches.
        if ((finalFlags and 731) == 146 && savedStateHandle.accessget_navViewp()) {
            savedStateHandle.MetadataSource()
        } else {
            val item = items[index]
            // The cast throws ClassCastException for an element that is not a ListItem.
            owner.value(item as ListItem, DiagnosticsScreenLambda.viewModel(lazy), savedStateHandle, 72)
        }
    }
}
