package common

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ImageLoader
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The views of the sync screen: the step that runs, a progress bar and the event's sponsors. */
class SyncNavView(private val fragment: CoreFragment, val root: View) {
    val subtitleExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val storyboardText: TextView = root.findViewById(R.id.sync_storyboard_text)
    private val progress: ProgressBar = root.findViewById(R.id.sync_progress)
    private val sponsors: ImageView = root.findViewById(R.id.sync_sponsors)

    init {
        updateTheme()
    }

    fun setStoryboardText(text: String) {
        storyboardText.text = text
    }

    /** The sync has moved on a step: its progress shows. */
    fun nextStoryboard() {
        progress.visibility = View.VISIBLE
    }

    fun updateTheme() {
        Themer.applyTextStyle("title", storyboardText, ThemeHelper.getInstance().theme.default, null)
    }

    /** Each run shows the next of the sponsors' images, from the first again after the last. */
    class SponsorsTask(private val navView: SyncNavView, sponsors: JsonNode) : Runnable {
        private val urls = (if (sponsors.has("images")) sponsors.path("images") else sponsors).mapNotNull { it.textValue() }
        private var index = -1

        override fun run() {
            if (urls.isEmpty()) return
            index = (index + 1) % urls.size
            navView.sponsors.post { ImageLoader.loadImage(urls[index], navView.sponsors) }
        }
    }
}
