/*
 * Drives the block-user function end to end against the repository's database and the navigation
 * host of a plain AppCompatActivity. It caches an event, opens a blank page, runs the blockuser
 * function on that page and confirms its dialog. It then finds the unblock button in the
 * blocked-user screen's Compose tree and confirms again. The helpers share the paused main looper:
 * each state change is read only after posted work has run, and database reads are polled until
 * the expected list appears or ten seconds pass.
 */
package com.prirero.android

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.homefeed.BlockedUserFragment
import common.TranslationHelper
import core.PrireRoUri
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.mainGraphHost
import o.EventCache
import o.Injection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Blocking an author from a block's function opens the blocked-user screen; its unblock button, once confirmed,
 * removes the author from the blocked users and leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BlockedUserTest {

    /**
     * Takes only the flow's first emission, so each call is a snapshot rather than a subscription;
     * waitFor calls it repeatedly to see later writes.
     */
    private fun blocked(appEidPid: String) = runBlocking { Injection.getPrireRoRepository().database.dao().getBlockedUsersFlow(appEidPid).first() }

    /**
     * Polls read until done accepts the value or 10 000 ms pass. Between tries it advances the
     * main looper by 20 ms and sleeps 20 ms, so posted UI work and background writes can both
     * progress. On timeout it returns the last value instead of failing, so the caller's assertion
     * reports it.
     */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = read()
        while (!done(value) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    /**
     * Idles first so the dialog shown by the previous step exists, presses its positive button,
     * then idles again so the click's posted work runs; the latest dialog must be an AlertDialog
     * or the cast throws.
     */
    private fun confirmLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun blockingOpensTheScreenAndUnblockingRemovesTheAuthor() {
        // The blocked list is read under this event's appEIDPID, so the event is cached before
        // anything runs.
        val event = PrireRoEvent("e1", "p1")
        EventCache.store(event)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        host.navController.navigate(R.id.fragment_blank)
        shadowOf(Looper.getMainLooper()).idle()

        val page = host.childFragmentManager.primaryNavigationFragment!!
        // The function is built from a method name and params map, as a URI carries them, and runs
        // against the page that is now primary.
        PrireRoFunction.create(PrireRoUri.fromMap(mapOf("method" to "blockuser", "params" to mapOf("pid" to "author1")))).execute(page)
        confirmLatestDialog()
        assertEquals(listOf("author1"), waitFor({ blocked(event.appEIDPID) }) { it.isNotEmpty() })
        val fragment = waitFor({ host.childFragmentManager.primaryNavigationFragment }) { it is BlockedUserFragment }!!
        // Two destinations besides the graph itself, the blank page and the blocked-user screen on
        // it, show the screen was pushed rather than replacing the page.
        assertEquals(2, host.navController.currentBackStack.value.count { it.destination.id != R.id.nav_graph })

        // The fragment's view is a ComposeView whose first child is the Compose root that exposes
        // the semantics tree.
        val root = (fragment.requireView() as ComposeView).getChildAt(0) as RootForTest
        val unblock = TranslationHelper.getInstance().getString("block_user.blocked_screen.button_unblock")
        val button = waitFor({
            // The merged tree is searched, so a button's child text appears on the clickable node
            // itself; the node is matched by its translated label.
            root.semanticsOwner.getAllSemanticsNodes(true).firstOrNull {
                SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == unblock } == true
            }
        }) { it != null }!!
        // Runs the click action directly instead of dispatching a touch.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        confirmLatestDialog()
        assertEquals(emptyList<String>(), waitFor({ blocked(event.appEIDPID) }) { it.isEmpty() })
        // Unblocking pops the blocked-user screen, leaving the blank page on top.
        assertEquals(R.id.fragment_blank, host.navController.currentDestination?.id)
    }
}
