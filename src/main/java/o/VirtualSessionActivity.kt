/*
 * Hosts a live-stream session inside a navigation host fragment. It takes a nav doc and a stream
 * id from saved state or intent extras, and it rebuilds the nav graph with them when they change.
 * The current LiveStreamComposeFragment decides whether to enter picture-in-picture and is told
 * about mode changes. Stopping the activity stops watching the stream. After a stop, a later
 * picture-in-picture mode change, or a LiveSession signal from the shared PictureInPictureManager,
 * also stops watching and finishes the task. The stream id and nav doc are saved under the same
 * keys that creation reads back.
 */
package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.prirero.android.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import java.io.Serializable
import java.util.HashMap
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.core.os.bundleOf
import common.PictureInPictureManager

class VirtualSessionActivity : AppCompatActivity(), ViewNameProvider {

    /**
     * Read only in onCreate, to decide whether the container background is overridden.
     */
    private val contrastMode = Injection.contrastModeHelper
    private lateinit var navHostFragment: FragmentContainerView
    private lateinit var containerView: View

    private lateinit var navController: NavController

    private var navDoc: WebViewNavDoc? = null
    /**
     * Assigned in onCreate before any use, and reassigned on new intents. It falls back to an
     * empty string when no source supplies an id.
     */
    private lateinit var liveStreamId: String

    /**
     * Set once the activity is stopped; a later picture-in-picture mode change then stops the session.
     */
    private var stopOnPipExit = false

    private var sessionParams: HashMap<String, Any>? = null

    override fun getViewName(): String = "livestream-screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_session)

        PictureInPictureManager.getInstance().register(arrayOf(PictureInPictureActivities.VideoCall))

        val extras = intent.extras
        // Must run before getLiveStreamId, because that falls back to navDoc's own liveStreamId.
        navDoc = getNavDoc(savedInstanceState, extras)
        liveStreamId = extras.getLiveStreamId(savedInstanceState)

        containerView = findViewById(R.id.virtual_session_container)
        navHostFragment = findViewById(R.id.virtual_session_nav_host_fragment)
        // Resolves the NavHostFragment that setContentView has just inflated into the container
        // view.
        navController = Navigation.findNavController(navHostFragment)

        // In the default appearance the layout's own background is kept. Other appearances use the
        // helper's Background2 colour or its default.
        if (contrastMode.appearance != ContrastModeHelper.Appearance.Default) {
            containerView.setBackgroundColor(contrastMode.colorOrDefault(ContrastModeColor.Background2))
        }

        navigateToSession()

        // Finish this activity once a live session takes over picture-in-picture.
        PipActivityFlow(PictureInPictureManager.getInstance().activityFlow)
            .onEach { stopSession(isFinish = true) }
            .launchIn(lifecycle.coroutineScope)
    }

    /**
     * The graph is rebuilt only when the doc or the id differs, so relaunching with the same
     * extras keeps the running session.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.extras?.let {
            // Null saved state makes the new intent's values take precedence.
            val newNavDoc = getNavDoc(null, it)
            val newLiveStreamId = it.getLiveStreamId()

            if (newNavDoc != navDoc || newLiveStreamId != liveStreamId) {
                navDoc = newNavDoc
                liveStreamId = newLiveStreamId
                navigateToSession()
            }
        }
    }

    /**
     * Precedence is saved state, then the receiver bundle, then navDoc's id, then an empty string.
     * For example, saved "a" and extras "b" give "a"; with no saved state they give "b".
     */
    private fun Bundle?.getLiveStreamId(savedInstanceState: Bundle? = null): String {
        return savedInstanceState?.getString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
            ?: this?.getString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
            ?: navDoc?.liveStreamId
            ?: ""
    }

    /**
     * setGraph replaces the current graph and opens its start destination with these arguments.
     * Any back stack from the previous session is dropped.
     */
    private fun navigateToSession() {
        val graph = navController.navInflater.inflate(R.navigation.nav_graph_virtual_session)
        val args = LiveStreamComposeFragment.liveStreamArgs(doc = navDoc, liveStreamId = liveStreamId)
        navController.setGraph(graph, args)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag so that mode changes while the activity is visible do not finish it.
        stopOnPipExit = false
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Forwards the new mode only when the nav host's primary fragment is a
        // LiveStreamComposeFragment. Otherwise nothing happens.
        supportFragmentManager
            .findFragmentById(R.id.virtual_session_nav_host_fragment)
            ?.childFragmentManager
            ?.primaryNavigationFragment
            ?.let { it as? LiveStreamComposeFragment }
            ?.exitPipMode(isInPictureInPictureMode)

        // For example, onStop sets the flag, then the picture-in-picture window is dismissed. The
        // resulting mode change stops watching and removes the task.
        if (stopOnPipExit) {
            stopSession(isFinish = true)
        }
    }

    /**
     * Runs when the user leaves the activity, such as by pressing Home. The fragment's
     * enterPipMode result decides whether the window shrinks to a 16:9 picture-in-picture.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        val fragment = supportFragmentManager
            .findFragmentById(R.id.virtual_session_nav_host_fragment)
            ?.childFragmentManager
            ?.primaryNavigationFragment
            ?.let { it as? LiveStreamComposeFragment }

        // A missing or non-matching fragment yields null, which is not true, so picture-in-picture
        // is skipped.
        if (fragment?.enterPipMode() == true) {
            val pipParams = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(16, 9))
                .build()

            enterPictureInPictureMode(pipParams)
        }
    }

    override fun onStop() {
        super.onStop()

        // Set even during configuration changes, so any later mode change finishes unless onResume
        // clears the flag first.
        stopOnPipExit = true

        // We want to skip calling stopSession() when the activity is being destroyed because of reconfiguration changes.
        if (!isChangingConfigurations) {
            // Stops watching but keeps the activity alive.
            stopSession(isFinish = false)
        }
    }

    /**
     * May run more than once for the same id, for example from onStop and later from a mode
     * change. finishAndRemoveTask also takes the task out of recents.
     */
    private fun stopSession(isFinish: Boolean) {
        Injection.eventRepository().stopWatching(liveStreamId)

        if (isFinish) {
            finishAndRemoveTask()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match what getLiveStreamId and getNavDoc read, so restored values win over the
        // original intent extras.
        outState.putString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY", liveStreamId)
        navDoc?.let { outState.putSerializable("nav_doc", it as Serializable) }
        outState.putLong("PrireRoActivity#latestPipEventTimestamp", latestPipEventTimestamp)
    }

    private var latestPipEventTimestamp: Long = 0

    override fun attachBaseContext(baseContext: Context) {
        super.attachBaseContext(baseContext)
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * Saved state wins over the bundle. The safe casts give null when the key is absent or
         * holds another type.
         */
        private fun getNavDoc(savedInstanceState: Bundle?, bundle: Bundle?): WebViewNavDoc? {
            return savedInstanceState?.getSerializable("nav_doc") as? WebViewNavDoc ?: bundle?.getSerializable("nav_doc") as? WebViewNavDoc
        }

        @JvmStatic
        private fun buildArgs(navDoc: WebViewNavDoc?, liveStreamId: String?): Bundle {
            return bundleOf(
                "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY" to (navDoc?.liveStreamId ?: liveStreamId ?: ""),
                "nav_doc" to navDoc,
                "fullscreen" to true,
            )
        }

        @JvmStatic
        fun createIntent(context: Context, navDoc: WebViewNavDoc?) = createIntent(context, navDoc, null)

        @JvmStatic
        fun createIntent(context: Context, navDoc: WebViewNavDoc?, liveStreamId: String?) = Intent(context, VirtualSessionActivity::class.java).apply {
            putExtras(buildArgs(navDoc, liveStreamId))
        }
    }
}
