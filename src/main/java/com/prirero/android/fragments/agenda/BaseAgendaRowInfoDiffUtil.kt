package com.prirero.android.fragments.agenda

import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo

/**
 * Agenda rows are the same item when their type and id match, and show the same content when
 * their times, texts and registration match as well.
 */
class BaseAgendaRowInfoDiffUtil : DiffUtil.ItemCallback<BaseAgendaRowInfo>() {

    override fun areItemsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean =
        oldItem.rowType == newItem.rowType && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean =
        areItemsTheSame(oldItem, newItem) &&
            oldItem.startTimestamp == newItem.startTimestamp && oldItem.endTimestamp == newItem.endTimestamp &&
            oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle &&
            oldItem.isRegistered == newItem.isRegistered
}
