/*
 * Shows a list of component licenses in a RecyclerView, one row per entry, with each row showing
 * its component's project name. onCreateViewHolder inflates the row layout into a holder,
 * onBindViewHolder fills the title and sets a click handler, and a click passes that entry's
 * component and position to the optional listener.
 */
package com.prirero.android.attributions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

class OpenSourceRecyclerAdapter(
        val items: List<ComponentLicense>,
        val openSourceAdapterListener: OpenSourceAdapterListener?): RecyclerView.Adapter<OpenSourceRecyclerAdapter.OpenSourceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenSourceRecyclerAdapter.OpenSourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_open_source, parent, false)
        return OpenSourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: OpenSourceRecyclerAdapter.OpenSourceViewHolder, position: Int) {
        holder.title.text = items[position].component.projectName
        // A new listener replaces the previous one each time a recycled holder is rebound, and
        // with a null adapter listener the click does nothing.
        holder.itemView.setOnClickListener {
            openSourceAdapterListener?.onClick(items[position].component, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OpenSourceViewHolder(view: View): RecyclerModelAdapter.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }

    interface OpenSourceAdapterListener {
        fun onClick(item: Component, position: Int)
    }
}
