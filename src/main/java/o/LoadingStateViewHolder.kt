/*
 * ViewHolder that inflates row_loading_state for the parent without attaching it, leaving
 * attachment to the RecyclerView.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

class LoadingStateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.row_loading_state, parent, false)
) {
    /**
     * Binds to the already inflated itemView rather than inflating the layout again.
     */
    private val binding: RowLoadingStateBinding = RowLoadingStateBinding.bind(itemView)

    val progressBar: ProgressBar = binding.progressBar
}
