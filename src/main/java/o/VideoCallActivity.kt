/*
 * Hosts a video call: it reads a session id and conversation id, starts a navigation graph whose
 * first destination is an onboarding dialog given those ids, and ends the session in several
 * cases. Those cases are a tracker emission naming the video call, a stop that is not a
 * configuration change, and a picture-in-picture mode change after a stop. When the user leaves,
 * the call moves into picture-in-picture shaped like its container. onCreate must run first,
 * because later methods use the lateinit views and nav controller it assigns.
 */
package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Rational
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.prirero.android.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VideoCallActivity : AppCompatActivity(), ViewNameProvider {
    private lateinit var sessionId: String
    private lateinit var conversationId: String
    private lateinit var videoCallContainer: View
    private lateinit var navHostFragment: FragmentContainerView
    private var wasStopped = false

    private lateinit var navController: NavController

    companion object {
        private const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        private const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        /**
         * A null sessionId is stored as is, and onCreate then falls back to an empty string.
         */
        @JvmStatic
        fun createIntent(context: Context, sessionId: String?, conversationId: String = ""): Intent =
            Intent(context, VideoCallActivity::class.java).putExtras(
                bundleOf(
                    SESSION_ID_KEY to sessionId,
                    CONVERSATION_ID_KEY to conversationId
                )
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_call)

        Injection.pictureInPictureTracker().setActivities(
            PictureInPictureActivities.LiveSession,
        )

        val bundle = intent.extras

        // Saved state wins over intent extras, so the ids survive recreation; if both lack a key
        // the id becomes an empty string.
        sessionId = savedInstanceState?.getString(SESSION_ID_KEY) ?: bundle?.getString(SESSION_ID_KEY) ?: ""
        conversationId = savedInstanceState?.getString(CONVERSATION_ID_KEY) ?: bundle?.getString(CONVERSATION_ID_KEY) ?: ""

        videoCallContainer = findViewById(R.id.video_call_container)
        navHostFragment = findViewById(R.id.video_call_nav_host_fragment)
        navController = Navigation.findNavController(navHostFragment)

        // Inflate the video call graph and pass the ids to its start destination
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.nav_graph_video_call),
            OnBoardingDialogFragment.dialogArgs(sessionId, conversationId)
        )

        // Collection is tied to lifecycleScope, so it ends when the activity is destroyed; each
        // matching emission ends this session.
        Injection.pictureInPictureTracker().activityFlow
            .filter { it == PictureInPictureActivities.VideoCall }
            .onEach { endSession() }
            .launchIn(lifecycleScope)

        // Every value posted while this activity is at least started opens the full-screen call
        // dialog; the value itself is ignored.
        Injection.criteria.fullscreenRequests.observe(this) {
            navController.navigate(R.id.to_dialog_video_call_full, null, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resetting here means a later mode change ends the session only if a stop came after the
        // last resume.
        wasStopped = false
    }

    fun enterPictureInPicture() {
        val outRect = Rect()
        videoCallContainer.getGlobalVisibleRect(outRect)
        val builder = PictureInPictureParams.Builder()
        // For example, a 1080 by 200 container gives 5.4, above 239/100, so the ratio becomes
        // 239/100.
        var rational = Rational(videoCallContainer.width, videoCallContainer.height)
        // Clamp to the aspect ratio range accepted for picture-in-picture
        val rationalLimitMin = Rational(100, 239)
        val rationalLimitMax = Rational(239, 100)
        if (rational < rationalLimitMin) {
            rational = rationalLimitMin
        } else if (rational > rationalLimitMax) {
            rational = rationalLimitMax
        }
        val params = builder
            .setAspectRatio(rational)
            .setSourceRectHint(outRect)
            .build()
        setPictureInPictureParams(params)
        enterPictureInPictureMode(params)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // A picture-in-picture change that arrives after onStop, with no resume between them, ends
        // the call.
        if (wasStopped) {
            endSession()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPictureInPicture()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
        // A configuration change recreates the activity and keeps the session; any other stop ends
        // it.
        if (!isChangingConfigurations) {
            endSession()
        }
    }

    /**
     * Throws IllegalStateException when SessionHolder has no current record. Otherwise it marks
     * the record inactive and launches stopSession on the criteria scope and dispatcher rather
     * than lifecycleScope. It then finishes the activity and removes its task.
     */
    fun endSession() {
        (SessionHolder.current()?.record
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")).let {
            it.active = false
            with (Injection.criteria) {
                scope.launch(dispatcher) {
                    sessionModel.stopSession(this@with)
                }
            }
            finishAndRemoveTask()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are read back first in onCreate after recreation.
        outState.putString(SESSION_ID_KEY, sessionId)
        outState.putString(CONVERSATION_ID_KEY, conversationId)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun getViewName(): String = "video-call-screen"
}
