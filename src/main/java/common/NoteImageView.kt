/*
 * Compound view that inflates note_image_view into itself and exposes its image, overlay and
 * progress bar children for callers to drive directly.
 */
package common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.prirero.android.R

class NoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val layoutRes = R.layout.note_image_view

    val image: ImageView
    val overlay: View
    val progress: ProgressBar

    init {
        // Inflating with this frame as root attaches the layout's children, so the findViewById
        // lookups below can resolve them.
        inflate(context, R.layout.note_image_view, this)

        this.image = findViewById(R.id.image)
        this.overlay = findViewById(R.id.overlay)
        this.progress = findViewById(R.id.progressBar)
    }
}
