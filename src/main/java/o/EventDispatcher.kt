package o

import androidx.compose.runtime.Composable

class EventDispatcher : SlotScope {

    private val pending = SlotTable<Slot>()
    /**
     * Callers see the same table that registerSlot and registerComposable fill, through the
     * SlotView type.
     */
    val slots: SlotView<Slot> = pending

    var effectTypes: List<Int>? = null

    override fun registerSlot(
        index: Int,
        transition: ((Int) -> Any)?,
        length: (Int) -> Any?,
        body: @Composable (ContentScope, Int) -> Unit,
    ) {
        pending.put(index, Slot(transition, length, body))
    }

    // The key and content type are not used: a single slot always gets a null key and a null content type.
    override fun registerComposable(transition: Any?, length: Any?, content: @Composable (ContentScope) -> Unit) {
        // The single composable always occupies index 1, and its body ignores the index argument.
        pending.put(1, Slot(null, { null }) { scope, _ -> content(scope) })
    }
}
