package com.prirero.android.ui.player

import android.os.Looper
import androidx.media3.common.Player
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.functions.PrireRoFunction
import com.prirero.stubs.EventServer
import core.PrireRoUri
import java.time.Duration
import o.ActionBarActivity
import o.mainGraphHost
import o.PlayerControlsView
import o.RepositoryHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The picture-in-picture function, given a video's address, opens the player screen, which plays the video that the
 * event serves in the app's stream player: the player reads the file and knows its length.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    @Test
    fun theFunctionOpensThePlayerOnTheEventsVideo() {
        val activity = Robolectric.buildActivity(ActionBarActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        shadowOf(Looper.getMainLooper()).idle()

        val video = server.baseUrl() + "/api/v1/eid/summit24/files/clip.mp4"
        PrireRoFunction.create(PrireRoUri.fromMap(mapOf("method" to "startPictureInPicturePreview", "params" to mapOf("url" to video))))
            .execute(host.childFragmentManager.primaryNavigationFragment!!)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as PlayerFragment

        val player = RepositoryHolder.repositoryOrThrow.player
        assertTrue(screen.requireView().findViewById<PlayerControlsView>(R.id.player_view)?.controller?.player === player)
        assertEquals(video, player.currentMediaItem?.localConfiguration?.uri.toString())
        val deadline = System.currentTimeMillis() + 20_000
        while (player.duration != 1000L && player.playerError == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertEquals(null, player.playerError)
        assertEquals(1000L, player.duration)
        assertTrue(player.playbackState != Player.STATE_IDLE)
    }
}
