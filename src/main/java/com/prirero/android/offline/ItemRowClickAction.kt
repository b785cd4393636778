/*
 * Turns a click on a menu row into local broadcasts. It sends one execute-function intent for each
 * target string of the row, with the string as the "target" extra. The broadcast manager is looked
 * up from the view's context.
 */
package com.prirero.android.offline

import android.content.Intent
import com.prirero.android.spotmanmenu.rows.Row
import androidx.compose.ui.platform.ComposeView as CaptureState
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastDispatcher

/**
 * Broadcasts an execute-function request for every target of the row.
 */
internal class ItemRowClickAction(
    private val row: Row,
    private val view: CaptureState,
) : () -> Unit {
    override fun invoke() {
        val target = row.target
        // A row with null targets or an empty target list sends nothing.
        if (target != null) {
            for (s in target) {
                val context = view.context
                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                intent.putExtra("target", s)
                BroadcastDispatcher.getInstance(context).sendBroadcast(intent)
            }
        }
    }
}
