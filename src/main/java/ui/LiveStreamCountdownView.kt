/*
 * Builds a full-size countdown panel with three centred, stacked text views and two hidden
 * picture-in-picture views, and keeps their text in step with a start time given in seconds.
 * setSession stores the time and live flag and calls update. update picks one of four displays and
 * re-posts itself every 250 ms on the handler of the thread that built the view, while the view is
 * attached. Attaching restarts that loop and detaching cancels every pending callback.
 */
package ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.ViewUtils.makeGone
import app.ViewUtils.show as makeVisible
import com.prirero.android.domain.model.livestream.LiveStream
import common.TranslationHelper.Companion.getInstance as translations
import com.prirero.player.R
import kotlin.math.absoluteValue
import org.joda.time.Days
import org.joda.time.LocalDateTime

class LiveStreamCountdownView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Translated strings are read once at construction, so an existing view keeps the strings it was
   * built with.
   */
  private val statusMessage: String = translations().getString("live-stream.countdown.status_message")
  private val introMessage: String = translations().getString("live-stream.countdown.intro_message")
  private val endedMessage: String = translations().getString("live-stream.countdown.countdown_ended")
  private val replayPendingMessage: String =
    translations().getString("live-stream.countdown.replay_pending_message")
  /**
   * Null when the view is built on a thread without a Looper; then update runs only when called
   * directly and never repeats.
   */
  val timerHandler = Looper.myLooper()?.let { Handler(it) }
  /**
   * Start time in seconds since the epoch, because update multiplies it by 1000 before comparing
   * it with System.currentTimeMillis; null makes update do nothing.
   */
  var endTime: Long? = null

  /**
   * When true, update shows only the replay message, whatever the time.
   */
  var isLive = false

  private val smallText: TextView
  private val mediumText: TextView
  private val bigText: TextView

  /** Shown only in picture-in-picture: a dark backdrop with the session's title over the countdown. */
  val pipBackgroundView = View(context).apply {
    id = View.generateViewId()
    setBackgroundColor(Color.BLACK)
    visibility = View.GONE
  }
  val pipTitleView = TextView(context).apply {
    id = View.generateViewId()
    gravity = Gravity.CENTER
    setTextColor(Color.WHITE)
    visibility = View.GONE
  }

  init {
    setBackgroundResource(R.color.countdown_timer)
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    // Each text view takes the container's attrs and style, then overrides gravity, size, colour
    // and an 8 dp side margin computed from the system density.
    smallText = TextView(context, attrs, defStyleAttr).apply {
      id = View.generateViewId()
      gravity = Gravity.CENTER
      setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        12f
      )
      setTextColor(ContextCompat.getColor(context, android.R.color.white))

      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
        it.setMargins(
          (Resources.getSystem().displayMetrics.density * 8f).toInt(), it.topMargin,
          (Resources.getSystem().displayMetrics.density * 8f).toInt(), it.bottomMargin
        )
      }
    }

    mediumText = TextView(context, attrs, defStyleAttr).apply {
      id = View.generateViewId()
      gravity = Gravity.CENTER
      setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        32f
      )
      this.setTypeface(this.typeface, Typeface.BOLD)
      setTextColor(ContextCompat.getColor(context, android.R.color.white))

      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
        it.setMargins(
          (Resources.getSystem().displayMetrics.density * 8f).toInt(), it.topMargin,
          (Resources.getSystem().displayMetrics.density * 8f).toInt(), it.bottomMargin
        )
      }
    }

    bigText = TextView(context, attrs, defStyleAttr).apply {
      id = View.generateViewId()
      gravity = Gravity.CENTER
      setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        16f
      )
      this.setTypeface(this.typeface, Typeface.BOLD)
      setTextColor(ContextCompat.getColor(context, android.R.color.white))
      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
        it.setMargins(
          (Resources.getSystem().displayMetrics.density * 8f).toInt(), it.topMargin,
          (Resources.getSystem().displayMetrics.density * 8f).toInt(), it.bottomMargin
        )
      }
    }
    this.addView(smallText)
    this.addView(bigText)
    this.addView(mediumText)
    val constraintSet = ConstraintSet()
    // Cloning copies the children's current layout params into the set before the chain
    // constraints are added.
    constraintSet.clone(this)

    // Create a chain of text views
    val viewIds = intArrayOf(bigText.id, smallText.id, mediumText.id)
    constraintSet.getConstraint(viewIds[0]).layout.verticalChainStyle =
      ConstraintSet.CHAIN_PACKED

    constraintSet.connect(
      viewIds[0], ConstraintSet.TOP,
      ConstraintSet.PARENT_ID, ConstraintSet.TOP
    )

    // Each adjacent pair is linked in both directions, which ConstraintLayout needs in order to
    // treat the views as one chain.
    for (i in 1 until viewIds.size) {
      constraintSet.connect(
        viewIds[i], ConstraintSet.TOP,
        viewIds[i - 1], ConstraintSet.BOTTOM
      )
      constraintSet.connect(
        viewIds[i - 1], ConstraintSet.BOTTOM,
        viewIds[i], ConstraintSet.TOP
      )
    }
    constraintSet.connect(
      viewIds[2], ConstraintSet.BOTTOM,
      ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
    )
    // Adds 8 dp gaps below the status line and above the time.
    constraintSet.setMargin(
      bigText.id, ConstraintSet.BOTTOM,
      (Resources.getSystem().displayMetrics.density * 8f).toInt()
    )
    constraintSet.setMargin(
      mediumText.id, ConstraintSet.TOP,
      (Resources.getSystem().displayMetrics.density * 8f).toInt()
    )
    constraintSet.applyTo(this)
    // Added after applyTo and at full size, these two draw over the text views whenever they are
    // made visible.
    addView(pipBackgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    addView(pipTitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
  }

  /** Counts down to the session's start; a live session shows the replay message instead. */
  fun setSession(session: LiveStream) {
    endTime = session.startTime
    isLive = session.isLive
    pipTitleView.text = session.title
    // Clearing queued callbacks before update leaves a single repeating chain of posts.
    timerHandler?.removeCallbacksAndMessages(null)
    update()
  }

  /**
   * Does nothing while endTime is null. Otherwise redraws and, while attached to a window, posts
   * itself again every 250 ms.
   */
  fun update() {
    val endTimeL = endTime
    if (endTimeL != null) {
      val millis: Long = endTimeL * 1000
      val currentTime = System.currentTimeMillis()
      // The live flag takes priority over every time check.
      if (isLive) {
        makeGone(mediumText)
        makeGone(bigText)
        smallText.text =
          replayPendingMessage
        makeVisible(smallText)
      } else if (currentTime < millis) {
        // Example: 3,725,000 ms left gives 1 hour, 62 minutes and 3725 seconds. The modulo steps
        // turn that into 01:02:05. Hours are not taken modulo 24, but the clock form is used only
        // when daysUntil is 0.
        val hoursRemaining = (millis - currentTime) / (3600 * 1000) // hours remaining
        val minutesRemaining = (millis - currentTime) / (60 * 1000) // minutes remaining
        val secondsRemaining = (millis - currentTime) / 1000 // seconds remaining

        // daysUntil is at least 1 whenever the start falls on a later date than today, even if it
        // is only a few hours away.
        val daysUntil = daysUntil(millis)
        val bingle = translations()
        mediumText.text = when {
          daysUntil == 1 -> "$daysUntil ${bingle.getString("live-stream.countdown.day")}"
          daysUntil > 1 -> "$daysUntil ${bingle.getString("live-stream.countdown.days")}"
          else -> String.format(
            "%02d:%02d:%02d", hoursRemaining,
            minutesRemaining % 60,
            secondsRemaining % 60
          )
        }
        makeVisible(mediumText)
        bigText.text =
          statusMessage
        makeVisible(bigText)
        smallText.text =
          introMessage
        makeVisible(smallText)
      } else if (currentTime > millis && !isLive) {
        makeGone(mediumText)
        makeGone(bigText)
        smallText.text =
          endedMessage
        makeVisible(smallText)
      } else {
        makeGone(mediumText)
        makeGone(smallText)
        makeGone(bigText)
      }

      // Delay the next update
      if (isAttachedToWindow) timerHandler?.postDelayed({ update() }, 250)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Cleared first so that re-attaching never leaves two loops running.
    timerHandler?.removeCallbacksAndMessages(null)
    update()
  }

  override fun onDetachedFromWindow() {
    // Removing callbacks stops the loop. update also checks isAttachedToWindow before it posts
    // again.
    timerHandler?.removeCallbacksAndMessages(null)
    super.onDetachedFromWindow()
  }

  companion object {

    /**
     * Counts whole days from now to the midnight after the start's local date, ignoring the sign.
     * Example: a start today at 20:00 puts that midnight under a day away, giving 0. A start
     * tomorrow at 01:00, checked at 23:00, puts it 25 hours away, giving 1.
     */
    private fun daysUntil(endTimeL: Long): Int {
      val dateTime = LocalDateTime(endTimeL)
      return Days.daysBetween(
        dateTime.plusDays(1).withTime(0, 0, 0, 0),
        LocalDateTime()
      ).days.absoluteValue
    }
  }
}
