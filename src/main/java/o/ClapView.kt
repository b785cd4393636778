/*
 * Shows a clap button in the bottom-end corner and animates clap icons rising in three lanes
 * whenever the known clap total goes up. The total arrives from three places: local clicks through
 * onClapClicked, websocket signals through ClapSignalSubscriber and handleSignal, and a one-time
 * fetch in clapCountSyncer. The first two go through updateClapCount and so animate; the fetch
 * sets totalClaps directly, so claps already on the stream never animate. Local clicks pile up in
 * pendingClaps, which the loop started by startClapSync sends every 10 seconds. setVirtualSession
 * must run before start, because start returns early without a streamId.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.fasterxml.jackson.core.type.TypeReference
import app.AppWebSocket
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorReporter
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClapView : FrameLayout {

    private val lanes = 3

    /**
     * 30 density units turned into pixels with the system display density, so a density of 2.0
     * gives 60 px.
     */
    private val clapSize = (Resources.getSystem().displayMetrics.density * 30.0f).toInt()

    /**
     * Highest clap total seen so far; updateClapCount only raises it, so a lower or repeated count
     * from a signal never replays animations.
     */
    private val totalClaps = AtomicInteger(0);

    // we'll track the claps on droppables on screen (make sure they dont overflow)
    private val animatingClaps: AtomicInteger = AtomicInteger(0)
    /**
     * Clicks left in the current throttle window; onClapClicked decrements it and the throttle
     * handler resets it to 20.
     */
    private val remainingClaps: AtomicInteger = AtomicInteger(20)
    /**
     * Local clicks not yet sent; syncClaps drains it with getAndSet(0), so a click landing during
     * a send waits for the next round.
     */
    private val pendingClaps: AtomicInteger = AtomicInteger(0)
    /**
     * Cap on clap icons animating at once; spawnClaps drops claps beyond it instead of queueing
     * them.
     */
    private val maxVisibleClaps = 18

    /**
     * Non-null while a throttle window is open; its own delayed runnable clears it, which lets the
     * next click open a new window.
     */
    var throttleHandler: Handler? = null

    var signalSubscriber: AppWebSocket.SignalListener? = null
    var signalListener: SignalListener? = null

    var streamId: String? = null
    /**
     * Guards start so a second call does not add a second websocket listener or a second sync
     * loop.
     */
    var isSignalActive = false;

    /**
     * The sync coroutine currently waiting; each round replaces it with the next one, so stop
     * cancels the latest round.
     */
    var loopJob: Job? = null

    private val clapButton: MaterialButton


    // constructor
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // 48 density units in pixels, used for both sides of the button.
        val buttonSize =
            (Resources.getSystem().displayMetrics.density * 48.0f)
                .toInt()

        // Inflated with no parent, so the layout params are set by hand; END or BOTTOM gravity
        // pins it to the bottom-end corner.
        clapButton = (LayoutInflater.from(context)
            .inflate(R.layout.view_clapping_button, null, false) as MaterialButton).apply {
            id = ViewCompat.generateViewId()
            layoutParams =
                FrameLayout.LayoutParams(
                    buttonSize,
                    buttonSize,
                    Gravity.END or Gravity.BOTTOM
                )

            // ColorStateList uses the first spec that matches, so enabled gets lightGray and the
            // empty spec catches every other state, i.e. the disabled button while throttled.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(),
            )
            // Set the colors for each state
            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.lightGray),
                ContextCompat.getColor(context, R.color.light_gray_half)
            )

            val colorStateList = ColorStateList(states, colors)

            backgroundTintList = colorStateList

            contentDescription = "clapping"

        }

        addView(clapButton)

        clapButton.setOnClickListener { onClapClicked(this) }
    }

    /** The session whose claps this view shows and sends. */
    fun setVirtualSession(session: LiveStream) {
        // A different stream stops the old listener and sync loop; the same id leaves them
        // running. start is not called again here.
        if (streamId != session.id) stop()
        streamId = session.id
    }

    /**
     * Reads the stream's clap count, hears other viewers' claps from the stream's interaction
     * signals and sends this user's claps every 10 seconds, until stop.
     */
    fun start() {
        val id = streamId ?: return
        if (isSignalActive) return
        isSignalActive = true
        // Runs in the background and fills totalClaps without animation, so later signals only
        // animate the claps above this count.
        ClapsServices.scope.launch { clapCountSyncer(this@ClapView) }
        signalSubscriber = ClapSignalSubscriber(this, id, "liveStream/$id/interactions")
            .also { Injection.appWebSocket.addListener(it) }
        startClapSync(this)
    }

    fun stop() {
        // Pending claps are not sent here; they stay in pendingClaps.
        isSignalActive = false
        Injection.appWebSocket.removeListener(signalSubscriber)
        signalSubscriber = null
        loopJob?.cancel()
        loopJob = null
    }

    /**
     * Animates only the increase: with a total of 5 and a count of 8 it spawns 3 claps and stores
     * 8. spawnClaps runs before the set, so it picks lanes from the old total.
     */
    private fun updateClapCount(count: Int) {
        if (count > totalClaps.get()) {
            spawnClaps(count - totalClaps.get())
            totalClaps.set(count)
        }
    }

    /**
     * When hidden, it returns but the caller still raises totalClaps, so those claps are never
     * shown later.
     */
    private fun spawnClaps(count: Int) {
        // nothing to show while the view is hidden
        if (visibility != View.VISIBLE) return

        // Carries the lane on from the total, so a total of 7 starts at lane 1.
        var currentLane = totalClaps.get() % lanes

        (0 until count).forEachIndexed { index, _ ->

            if (animatingClaps.get() >= maxVisibleClaps) {
                // not enough space... O well, just skip
                return@forEachIndexed
            }

            // measuredWidth is 0 before the first layout, which puts every clap at x = clapSize /
            // 2.
            val containerWidth = measuredWidth

            val clapImageView = ImageView(context)

            clapImageView.id = ViewCompat.generateViewId()

            addView(clapImageView)

            clapImageView.setImageResource(R.drawable.ic_clap)
            clapImageView.layoutParams =
                FrameLayout.LayoutParams(clapSize, clapSize)

            val laneWidth = containerWidth / lanes

            val rightMargin = (clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0

            // Lane 0 is the rightmost. Width 300, clapSize 60, no margin: laneWidth 100 gives x
            // 230 for lane 0, 130 for lane 1 and 30 for lane 2. The unary plus has no effect.
            val desiredX = containerWidth - rightMargin - (laneWidth * +(currentLane + 1)) +
                    clapSize / 2


            clapImageView.x = desiredX.toFloat()
            // Places the clap just above the button, one clap height plus the button's bottom
            // margin higher.
            clapImageView.y =
                clapButton.y - clapSize - ((clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0)
            clapImageView.scaleX = 0.0f
            clapImageView.scaleY = 0.0f

            // Staggers a batch, so three claps start at 0, 300 and 600 ms.
            val startDelay = (300 * index).toLong()

            val animatedScaleUpX =
                ViewAnimations.animateScaleX(
                    clapImageView,
                    0.0f,
                    1.25f
                )
            val animatedScaleUpY =
                ViewAnimations.animateScaleY(
                    clapImageView,
                    0.0f,
                    1.25f
                )

            val animatedScaleUp = AnimatorSet()
            animatedScaleUp.playTogether(
                animatedScaleUpX,
                animatedScaleUpY
            )
            animatedScaleUp.duration = 250L

            val animatedScaleDownX =
                ViewAnimations.animateScaleX(
                    clapImageView,
                    1.25f,
                    1.0f
                )
            val animatedScaleDownY =
                ViewAnimations.animateScaleY(
                    clapImageView,
                    1.25f,
                    1.0f
                )

            val animatedScaleDown = AnimatorSet()
            animatedScaleDown.playTogether(
                animatedScaleDownX,
                animatedScaleDownY
            )
            animatedScaleDown.duration = 50L

            val animatedMoveOppositeX =
                ViewAnimations.animateScaleX(
                    clapImageView,
                    1.0f,
                    0.0f
                )

            val animatedMoveOppositeY =
                ViewAnimations.animateScaleY(
                    clapImageView,
                    1.0f,
                    0.0f
                )

            // The target is a third of the start y, so a clap starting at y 900 ends at 300. That
            // is a longer rise the lower the view sits.
            val animatedBubbleUp =
                clapImageView.y.let {
                    ViewAnimations.animateY(
                        clapImageView,
                        it,
                        it / 3.0f
                    )
                }

            val bubbleTransitionAlpha =
                ViewAnimations.animateAlpha(
                    clapImageView,
                    1.0f,
                    0.0f
                )

            val animatedBubble = AnimatorSet()
            animatedBubble.playTogether(
                animatedMoveOppositeX,
                animatedMoveOppositeY,
                animatedBubbleUp,
                bubbleTransitionAlpha

            )
            animatedBubble.duration = 1200

            // Runs 250 ms of scale up, 50 ms of settling, then 1200 ms of shrinking, fading and
            // rising: 1500 ms per clap plus its start delay.
            val transitionSet = AnimatorSet()

            transitionSet.playSequentially(
                animatedScaleUp,
                animatedScaleDown,
                animatedBubble
            )
            transitionSet.startDelay = startDelay

            transitionSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animatingClaps.incrementAndGet();

                }

                // Android also calls onAnimationEnd after a cancel, so the view is removed and the
                // counter stays balanced either way.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // hide the view
                    clapImageView.visibility = View.GONE

                    // detach it from the view.
                    removeView(clapImageView)

                    animatingClaps.decrementAndGet()

                }
            })
            transitionSet.start()

            // Lanes wrap 0, 1, 2, 0. A clap skipped at the cap returns before this line, so it
            // does not move the lane on.
            currentLane = (currentLane + 1) % lanes
        }
    }


    /**
     * Keeps the button in step with the container; spawnClaps checks this visibility before
     * animating.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        clapButton.visibility = visibility
    }

    /**
     * Adapts the bulk signals callback to applyClapsFromMap.
     */
    class ClapSignalListener(private val clapView: ClapView) : SignalListener {
        override fun onSignalsUpdated(signals: Map<String, Any?>?) {
            super.onSignalsUpdated(signals)
            applyClapsFromMap(clapView, signals)
        }

    }

    /**
     * Passes each websocket signal for the stream to handleSignal.
     */
    class ClapSignalSubscriber(
        private val clapView: ClapView,
        streamId: String, senderClientId: String
    ) : AppWebSocket.SignalListener(streamId, senderClientId) {

        override fun onSignalReceived(signal: Map<String, Any?>) {
            super.onSignalReceived(signal)

            handleSignal(clapView, signal)
        }

    }

    companion object {
        /**
         * The one-minute window opens at the first click after a reset, and only if the calling
         * thread has a Looper.
         */
        fun onClapClicked(clapView: ClapView) {

            if (clapView.throttleHandler == null) {
                val myLooper = Looper.myLooper()

                if (myLooper != null) {
                    clapView.throttleHandler = Handler(myLooper)

                    // re-enable clapping one minute after the first clap
                    clapView.throttleHandler?.postDelayed({
                        clapView.throttleHandler = null;
                        clapView.remainingClaps.set(20);
                        clapView.clapButton.isEnabled = true;
                    }, 60000L)
                }
            }

            // Counts the click as pending for the next sync and animates it at once by raising the
            // total by one.
            clapView.pendingClaps.incrementAndGet()
            clapView.updateClapCount(clapView.totalClaps.get() + 1)

            // Starting from 20, the twentieth click brings this to 0, disables the button and
            // shows the translated throttling message.
            val remainingClaps = clapView.remainingClaps.decrementAndGet()

            if (remainingClaps == 0) {
                clapView.clapButton.isEnabled = false
                val translations = ClapsServices.translations()
                Toast.makeText(
                    clapView.context,
                    translations.translate("reactions.throttling.claps"), Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Reads response["claps"]["totalCount"]. A value that is not an Int, such as a Long, fails
         * the safe cast and is ignored.
         */
        fun applyClapsFromMap(clapView: ClapView, response: Map<String, Any?>?) {
            try {

                val claps = response?.get("claps") as? Map<String, Any?>

                val totalCount = claps?.get("totalCount") as? Int

                if (totalCount != null) {
                    clapView.updateClapCount(totalCount)
                    return
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }

        /**
         * Converts the raw map into an Interaction with Jackson on the ClapsServices scope. A
         * missing claps value becomes 0, which updateClapCount ignores.
         */
        private fun handleSignal(clapView: ClapView, signal: Map<String, Any?>) {
            ErrorReporter.log("handle signal: $signal")
            ClapsServices.scope.launch {
                try {
                    val objectMapper = ObjectMapperFactory.getMapper()

                    val interaction: Interaction? = objectMapper.convertValue(
                        signal,
                        object : TypeReference<Interaction>() {})

                    if (interaction != null) {
                        val reactions = interaction.reactions

                        clapView.updateClapCount(reactions?.claps ?: 0)
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }

        /**
         * Only a Success result is used; any other result leaves the total unchanged with no
         * report.
         */
        suspend fun clapCountSyncer(clapView: ClapView) {
            val streamId = clapView.streamId ?: return

            val services = ClapsServices.runtime();

            val response = services.fetchReactions(streamId)

            if (response is NetworkResult.Success) {
                val reactions = response.data
                try {
                    clapView.totalClaps.set(reactions.claps)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }

        /**
         * Each round waits 10 seconds, sends, then launches the next round and stores it in
         * loopJob, so the loop runs until stop cancels it.
         */
        fun startClapSync(clapView: ClapView) {
            clapView.loopJob = ClapsServices.scope.launch {
                delay(10 * 1000)
                syncClaps(clapView)

                // recurse to schedule the next sync
                startClapSync(clapView)
            }
        }

        /**
         * Nothing happens without a stream or pending clicks. getAndSet(0) takes and clears the
         * count in one step: 4 pending sends 4 and leaves 0.
         */
        suspend fun syncClaps(clapView: ClapView) {
            val streamId = clapView.streamId ?: return

            if (clapView.pendingClaps.get() == 0) return
            // don't do anything if nothing to claps to sync

            val services = ClapsServices.runtime();
            val numClaps = clapView.pendingClaps.getAndSet(0)

            services.sendClaps(numClaps, streamId)

        }

    }
}
