/*
 * Binds a list of row objects into a RecyclerView, handing inflation and binding to the inflater
 * that the nav document provides. The theme directive for that document is fetched once and then
 * reused. It is set on the inflater before every inflate and bind. Position and count both come
 * from getVisibleList, so subclasses can show a subset of the stored list by overriding it.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import o.RowInflater

open class ListRecyclerAdapter<ND : RenderableNavDoc, VH : RowInflater.ViewHolder, I : BaseRowInfo>(val navDoc: ND) : RecyclerView.Adapter<VH>() {

    protected val list = mutableListOf<I>()
    private var itemClickListener: OnItemClickListener? = null

    private var navThemeDirective: JsonNode? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = navDoc.getInflater()
        inflater.navThemeDirective = navThemeDirectives
        val rowView = inflater.inflateRowView(parent)
        return inflater.createViewHolder(rowView) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The position indexes getVisibleList, the same list getItemCount measures, so an override
        // must change both together.
        val rowInfo = getVisibleList()[position]

        val inflater = navDoc.getInflater()
        inflater.navThemeDirective = navThemeDirectives
        inflater.bindViewHolder(holder, rowInfo)
        inflater.bindRow(holder, rowInfo)

        val listener = itemClickListener
        // The listener is read at bind time, so a listener set or cleared later only affects rows
        // bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener { listener.onItemClick(rowInfo) }
        }

    }

    override fun getItemCount() = getVisibleList().size

    /**
     * Lazily fetched: the first read caches the theme's nav entry. If getNav returns null, every
     * later read fetches it again.
     */
    protected open val navThemeDirectives: JsonNode?
        get() {
            if (navThemeDirective == null) {
                navThemeDirective = ThemeHelper.getInstance().theme.getNav(navDoc)
            }

            return navThemeDirective
        }

    open fun isEmpty() = list.isEmpty()

    /**
     * Neither clear nor addAll notifies the adapter, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    open fun clear() {
        list.clear()
    }

    open fun addAll(list: List<I>) {
        this.list.addAll(list)
    }

    fun interface OnItemClickListener {
        fun onItemClick(rowInfo: BaseRowInfo)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Returns the entire list of what this adapter is currently rendering.
     */
    open fun getVisibleList(): MutableList<I> {
        return list
    }

    /**
     * Returns the list this adapter should display.
     */
    open fun getInitialValues(): MutableList<I> {
        return list
    }
}
