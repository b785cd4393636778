/*
 * Shows paged agenda rows for one day and picks each row's layout from its row type. The layout
 * resource id from getItemViewType doubles as the view type, so onCreateViewHolder inflates that
 * id and picks the matching holder. Binding is handed to the row object together with
 * simpleDayInfo. A click goes one of three ways: a master row handles its own click, offline mode
 * opens session details, and otherwise the row's actions are dispatched.
 */
package com.prirero.android.adapters.recyclerviews

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.Navigation
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.R
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment

import java.util.HashMap

import o.NavEventDispatcher

class AgendaDayRecyclerAdapter(private val isInOfflineMode: Boolean, private val simpleDayInfo: String) : PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(BaseAgendaRowInfoDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)

        val holder: BaseAgendaRowViewHolder

        // Any layout id other than banner or master gets a regular holder, matching the else
        // branch in getItemViewType.
        when (viewType) {
            R.layout.row_agenda_banner -> holder = BannerAgendaViewHolder(view)
            R.layout.row_agenda_master -> holder = MasterAgendaViewHolder(view)
            else -> holder = RegularAgendaViewHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
        // The non-null assertion means a row must be loaded at this position; a null placeholder
        // here would throw.
        val rowInfo = getItem(position)!!

        rowInfo.bindToViewHolder(holder, simpleDayInfo)

        // Each bind replaces the row's earlier click listener, so a recycled holder never keeps a
        // handler for a previous row.
        holder.itemView.setOnClickListener {
            // The cast depends on master holders being created only for rows whose rowType is
            // "master".
            if (holder is MasterAgendaViewHolder) {
                (rowInfo as MasterAgendaRowInfo).onClick(holder.binding)

            } else if (isInOfflineMode) {

                // The session details are built from this row and the day text, then passed under
                // the argument key the details screen reads.
                val bundle = Bundle().also {
                    it.putParcelable(
                        "ARGS_SESSION_DETAILS",
                        SessionDetailsFragment.toSessionDetails(rowInfo, simpleDayInfo) as Parcelable
                    )
                }

                Navigation.findNavController(holder.itemView).navigate(R.id.to_fragment_session_details,
                    bundle, null)

            } else {
                // Each action map is copied into a new HashMap before it is sent; a row with null
                // actions does nothing on click.
                rowInfo.actions?.forEach { action ->
                    NavEventDispatcher.sendObject(HashMap(action))
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val rowInfo = getItem(position)!!
        return when (rowInfo.rowType) {
            "master" -> R.layout.row_agenda_master
            "banner" -> R.layout.row_agenda_banner
            else -> R.layout.row_agenda_regular
        }
    }

    interface AgendaBinder {
        fun bindToViewHolder(holder: BaseAgendaRowViewHolder, simpleDayInfo: String)
    }

    /**
     * The shared base type lets a single adapter hold regular, master and banner holders.
     */
    open class BaseAgendaRowViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class RegularAgendaViewHolder(itemView: View): BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaRegularBinding.bind(itemView)
    }

    class MasterAgendaViewHolder(itemView: View): BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaMasterBinding.bind(itemView)
    }

    class BannerAgendaViewHolder(itemView: View): BaseAgendaRowViewHolder(itemView) {
        val binding =  RowAgendaBannerBinding.bind(itemView)
    }
}
