package o

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import com.prirero.android.ui.videocall.VideoCallFullDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A video call opens on its onboarding page (the call graph's start); with the microphone allowed, its button
 * toggles the sound the call starts with, and closing the page leaves the call. The coordinator's full-room request
 * opens the call's full dialog, whose button ends the session.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    private val call = Robolectric.buildActivity(
        VideoCallActivity::class.java,
        VideoCallActivity.createIntent(PrireRoApplication.instance, null, "conversation-1")
    )

    // The coordinator outlives the test's activity: a call left open would take the next one's requests.
    @After
    fun tearDown() {
        call.destroy()
    }

    @Test
    fun theCallOpensOnItsOnboardingAndClosingLeavesIt() {
        shadowOf(PrireRoApplication.instance).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET)
        val activity = call.setup().get()
        ShadowLooper.idleMainLooper()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        val onboarding = navHost.childFragmentManager.fragments.single() as OnBoardingDialogFragment
        val view = onboarding.requireView()
        assertEquals("Join", view.findViewById<TextView>(R.id.join).text.toString())

        val mute = view.findViewById<View>(R.id.fab_mute)
        assertFalse(mute.isSelected)
        mute.performClick()
        assertTrue(mute.isSelected)

        view.findViewById<View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFullRoomRequestOpensTheFullDialogWhichEndsTheCall() {
        val activity = call.setup().get()
        ShadowLooper.idleMainLooper()

        Injection.criteria.fullscreenRequests.value = Unit
        ShadowLooper.idleMainLooper()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        val view = (navHost.childFragmentManager.fragments.last() as VideoCallFullDialogFragment).requireView()
        assertEquals("Room full", view.findViewById<TextView>(R.id.subtitle).text.toString())

        view.findViewById<View>(R.id.leave).performClick()
        assertTrue(activity.isFinishing)
    }
}
