/*
 * Hides the poll panel by setting its shown state to false.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function0

class PollHideAction(private val panelState: PollPanelState) : Function0<Unit> {
    override fun invoke() {
        panelState.shown.setValue(false)
    }
}
