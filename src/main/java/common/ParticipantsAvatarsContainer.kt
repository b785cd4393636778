package common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * A row of participants' avatars, each overlapping the one before it; past the limit that its
 * filler sets, one "+" marks the rest.
 */
class ParticipantsAvatarsContainer(val containerContext: Context) : RelativeLayout(containerContext) {

    var avatarCount = 0
    var lastAvatarId = View.NO_ID
    private val avatarSize = (containerContext.resources.displayMetrics.density * 32f).toInt()
    private var moreView: TextView? = null

    /** Square params that place an avatar a third over the last one added. */
    fun createAvatarLayoutParams(): LayoutParams = LayoutParams(avatarSize, avatarSize).apply {
        if (lastAvatarId != View.NO_ID) {
            addRule(END_OF, lastAvatarId)
            marginStart = -avatarSize / 3
        }
    }

    /** An avatar of the participant's initials, for one who has no picture. */
    fun setInitials(initials: String) {
        avatarCount++
        if (avatarCount > 4) {
            onAvatarLimitExceeded()
            return
        }
        val view = circle(initials)
        lastAvatarId = view.id
        addView(view)
    }

    fun onAvatarLimitExceeded() {
        if (moreView != null) return
        moreView = circle("+").also { addView(it) }
    }

    private fun circle(text: String) = TextView(containerContext).apply {
        id = View.generateViewId()
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.GRAY)
            setStroke(2, Color.WHITE)
        }
        layoutParams = createAvatarLayoutParams()
    }
}
