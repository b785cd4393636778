/*
 * Shows Participant items as RecyclerView rows. ListAdapter compares each newly submitted list
 * with the old one off the main thread using Diff, so only rows that changed are rebound.
 */
package com.prirero.android.ui.virtualsessions.viewers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.prirero.android.databinding.RowParticipantBinding
import com.prirero.android.ui.livestream.model.Participant

/** One row per viewer: picture, name and subtitle. */
class ViewersAdapter(private val viewModel: ViewersViewModel) : ListAdapter<Participant, ViewersAdapter.Holder>(Diff) {

    class Holder(val binding: RowParticipantBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
        val viewer = getItem(position)
        /**
         * Coil loads the picture asynchronously, and a new request on a recycled view replaces its
         * old one.
         */
        participantImage.load(viewer.picture)
        participantName.text = viewer.participant
        subtitle.text = viewer.subtitle
    }

    private object Diff : DiffUtil.ItemCallback<Participant>() {
        /**
         * Rows match by pid, so a viewer whose details change keeps its row and is only rebound.
         * Contents are compared with equals.
         */
        override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.pid == newItem.pid

        override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
    }
}
