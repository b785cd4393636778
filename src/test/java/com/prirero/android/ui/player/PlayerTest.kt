/*
 * Opens the player in two ways: through the picture-in-picture function given a video address, and
 * through a published session's full-screen button in the virtual session activity. Both paths
 * share the player and track selector held by RepositoryHolder. The tests read these to check what
 * the screens did: the media loaded, its duration, and the state of the text tracks. The captions
 * helper leaves the sheet open and returns the controller, so one test can tap Disable and another
 * can recreate the activity.
 */
package com.prirero.android.ui.player

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.C
import androidx.media3.common.Player
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.ui.virtualsessions.VirtualSessionFragment
import com.prirero.android.functions.PrireRoFunction
import com.prirero.stubs.EventServer
import core.PrireRoUri
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import o.Injection
import o.VirtualSessionActivity
import o.activateSummit24
import o.waitFor
import o.mainGraphHost
import o.PlayerControlsView
import o.RepositoryHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The picture-in-picture function, given a video's address, opens the player screen, which plays the video that the
 * event serves in the app's stream player: the player reads the file and knows its length. A published virtual
 * session's player opens full screen on this screen, whose captions button opens the captions sheet; its Disable
 * item turns the player's text tracks off, and a sheet still open when the activity is recreated closes.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    @Test
    fun theFunctionOpensThePlayerOnTheEventsVideo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        // Idles the main looper so the graph's start destination is attached before the function
        // needs it as the primary navigation fragment.
        shadowOf(Looper.getMainLooper()).idle()

        val video = server.baseUrl() + "/api/v1/eid/summit24/files/clip.mp4"
        PrireRoFunction.create(PrireRoUri.fromMap(mapOf("method" to "startPictureInPicturePreview", "params" to mapOf("url" to video))))
            .execute(host.childFragmentManager.primaryNavigationFragment!!)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as PlayerFragment

        val player = RepositoryHolder.repositoryOrThrow.player
        // Checks for the same instance, so the screen's controls are known to drive the
        // repository's player and not a copy.
        assertTrue(screen.requireView().findViewById<PlayerControlsView>(R.id.player_view)?.controller?.player === player)
        assertEquals(video, player.currentMediaItem?.localConfiguration?.uri.toString())
        val deadline = System.currentTimeMillis() + 20_000
        // Stops as soon as the duration reads 1000 ms, the player reports an error, or twenty
        // seconds of real time pass. Each pass advances emulated time by 20 ms and also sleeps 20
        // ms, because the player's loading runs off the main looper and needs wall-clock time.
        while (player.duration != 1000L && player.playerError == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // Checked before the duration, so a failed load fails with the player's error and not with
        // a wrong length.
        assertEquals(null, player.playerError)
        assertEquals(1000L, player.duration)
        // Any state other than idle means the player was prepared.
        assertTrue(player.playbackState != Player.STATE_IDLE)
    }

    /** The captions sheet of the published session's player, opened full screen in the virtual session's activity. */
    private fun captionsSheetOpen(): ActivityController<VirtualSessionActivity> {
        Injection.eventRepository().activeEvent = server.activateSummit24()
        val intent = VirtualSessionActivity.createIntent(RuntimeEnvironment.getApplication(), null, "replay")
        val controller = Robolectric.buildActivity(VirtualSessionActivity::class.java, intent).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.fragment_virtual_session, VirtualSessionFragment.virtualSessionArgs(null, "replay"))
        val replay = server.baseUrl() + "/api/v1/eid/summit24/files/clip.mp4"
        // Waits until the repository holds the replay address and the player knows a length, so
        // the full-screen button acts on a loaded player.
        waitFor { RepositoryHolder.repositoryOrThrow.url == replay && RepositoryHolder.repositoryOrThrow.player.duration > 0 }
        activity.findViewById<PlayerControlsView>(R.id.live_player_view).fullscreenButton!!.performClick()
        // One second of emulated time lets the work posted by the click run before the current
        // fragment is cast to the player screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val screen = host.childFragmentManager.primaryNavigationFragment as PlayerFragment

        screen.requireView().findViewById<PlayerControlsView>(R.id.player_view).subtitlesButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Returns the controller, not the activity, so a caller can recreate the activity.
        return controller
    }

    @Test
    fun aPublishedSessionsPlayerOpensTheCaptionsSheetWhoseDisableTurnsCaptionsOff() {
        val activity = captionsSheetOpen().get()
        val sheet = activity.supportFragmentManager.findFragmentByTag(CaptionsBottomSheetDialogFragment.TAG) as CaptionsBottomSheetDialogFragment
        val root = (sheet.requireView() as ComposeView).getChildAt(0) as RootForTest
        // single fails the test if no node, or more than one, carries the text Disable.
        root.semanticsOwner.getAllSemanticsNodes(true)
            .single { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "Disable" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val selector = RepositoryHolder.repositoryOrThrow.trackSelector
        // The captions count as off when the text track type is among the selector's disabled
        // track types.
        assertTrue(selector.parameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
        // After the choice, the sheet is no longer in the fragment manager.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(CaptionsBottomSheetDialogFragment.TAG))
    }

    @Test
    fun theCaptionsSheetOpenAsTheActivityIsRecreatedCloses() {
        val controller = captionsSheetOpen()
        // Recreating destroys and rebuilds the activity. Once the looper runs, the restored
        // fragment manager must not hold the sheet.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(CaptionsBottomSheetDialogFragment.TAG))
    }
}
