package com.prirero.android.functions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import core.PrireRoUri

/**
 * Runs the functions that app scripts, blocks, menus and pushes broadcast locally (ACTION): a "target" URI such as
 * prirero://opennav?..., or a "target_object" map of method and params. The function runs on the screen in front.
 */
class FunctionReceiver(private val activity: FragmentActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val host = activity.supportFragmentManager.primaryNavigationFragment ?: return
        val screen = host.childFragmentManager.primaryNavigationFragment ?: host
        val targetObject = intent.getSerializableExtra("target_object") as? Map<*, *>
        val uri = if (targetObject != null) PrireRoUri.fromMap(targetObject)
                  else PrireRoUri.parse(intent.getStringExtra("target") ?: return, false)
        uri.toFunction().execute(screen)
    }

    companion object {
        const val ACTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"
    }
}
