package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.prirero.android.ui.livestream.model.Question

/** The round placeholder behind a question's author: one colour per author, grey for anonymous questions. */
object AvatarDrawables {
    private val colors = intArrayOf(
        Color.parseColor("#1E88E5"), Color.parseColor("#43A047"), Color.parseColor("#F4511E"),
        Color.parseColor("#8E24AA"), Color.parseColor("#00897B")
    )

    fun forQuestion(question: Question): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(question.pid?.let { this@AvatarDrawables.colors[Math.floorMod(it.hashCode(), this@AvatarDrawables.colors.size)] } ?: Color.GRAY)
    }
}
