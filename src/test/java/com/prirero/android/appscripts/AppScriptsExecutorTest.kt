/*
 * Collects the function broadcasts that the executor sends through the app's local broadcaster and
 * checks their order and merging. A receiver registered for FunctionReceiver.ACTION records each
 * broadcast's target_object map; handleEvents gets three events, and once the main looper has run,
 * the receiver is removed and the records compared.
 */
package com.prirero.android.appscripts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.prirero.android.functions.FunctionReceiver
import o.Injection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A script's answer: its functions go out in order, and several "steps" functions go out as one list. */
@RunWith(RobolectricTestRunner::class)
class AppScriptsExecutorTest {

    @Test
    fun stepsFunctionsGoOutAsOneAndTheOthersInOrder() {
        val sent = mutableListOf<Map<*, *>>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                sent.add(intent.getSerializableExtra("target_object") as Map<*, *>)
            }
        }
        Injection.localBroadcaster().registerReceiver(receiver, IntentFilter(FunctionReceiver.ACTION))

        val day = mapOf("from" to 1, "to" to 2)
        val week = mapOf("from" to 1, "to" to 8)
        Injection.appScriptsExecutor.handleEvents(mapOf("result" to null, "events" to listOf(
            hashMapOf("method" to "steps", "params" to day),
            hashMapOf("method" to "alert", "params" to mapOf("title" to "Hi")),
            hashMapOf("method" to "steps", "params" to week)
        )))
        // The broadcasts are delivered on the main looper, so it must run before the receiver is
        // removed, or nothing would be recorded.
        ShadowLooper.idleMainLooper()
        Injection.localBroadcaster().unregisterReceiver(receiver)

        // The first and third events, both steps, become one broadcast in the place of the first,
        // followed by the alert.
        assertEquals(listOf("steps", "alert"), sent.map { it["method"] })
        // Their params are gathered in arrival order under "list".
        assertEquals(mapOf("list" to listOf(day, week)), sent[0]["params"])
    }
}
