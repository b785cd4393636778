/*
 * Supplies the footer row of a paged list: a centred ProgressBar inside a full-width frame. The
 * spinner is visible only while the load state is Loading.
 */
package o

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** The footer of a paged list: a spinner while the next page loads. */
class FooterLoadStateAdapter : LoadStateAdapter<FooterLoadStateAdapter.ViewHolder>() {

    class ViewHolder(val progressBar: ProgressBar, parent: FrameLayout) : RecyclerView.ViewHolder(parent)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val frame = FrameLayout(parent.context)
        /**
         * RecyclerView.LayoutParams are needed because the frame is the item view that the list
         * lays out.
         */
        frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val progressBar = ProgressBar(parent.context)
        frame.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        return ViewHolder(progressBar, frame)
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // By default LoadStateAdapter shows this row only for Loading and Error, so the spinner is
        // hidden only in the Error case.
        holder.progressBar.setVisibleOrGone(loadState is LoadState.Loading)
    }
}
