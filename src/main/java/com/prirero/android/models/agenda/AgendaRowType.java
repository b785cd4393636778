/*
 * Maps each agenda row kind to its JSON type string, view holder class, layout and view type.
 * Lookups by type string or by view type fall back to REGULAR. createViewHolder inflates the row's
 * layout and builds its holder by reflection.
 */
package com.prirero.android.models.agenda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter;

import common.ErrorReporter;

public enum AgendaRowType {
    REGULAR (
            "regular",
            AgendaDayRecyclerAdapter.RegularAgendaViewHolder.class,
            R.layout.row_agenda_regular,
            1
    ),
    MASTER (
            "master",
            AgendaDayRecyclerAdapter.MasterAgendaViewHolder.class,
            R.layout.row_agenda_master,
            2
    ),
    BANNER (
            "banner",
            AgendaDayRecyclerAdapter.BannerAgendaViewHolder.class,
            R.layout.row_agenda_banner,
            3
    );

    private String typeString;
    private Class<? extends AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder> viewHolderClass;
    private int layoutResource;
    private int viewType;

    AgendaRowType(String typeString, Class<? extends AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder> viewHolderClass, int layoutResource, int viewType) {
        this.typeString = typeString;
        this.viewHolderClass = viewHolderClass;
        this.layoutResource = layoutResource;
        this.viewType = viewType;
    }

    /**
     * Matching ignores case, so Banner gives BANNER; null or an unknown string gives REGULAR
     * because equalsIgnoreCase(null) is false.
     */
    public static AgendaRowType fromTypeString(String typeString) {
        for (AgendaRowType rowType : AgendaRowType.values())
            if (rowType.typeString.equalsIgnoreCase(typeString))
                return rowType;

        return REGULAR;
    }

    /**
     * View types 1 to 3 map to their rows; any other int, such as 0, gives REGULAR.
     */
    public static AgendaRowType fromViewType(int viewType) {
        for (AgendaRowType agendaRowType : AgendaRowType.values())
            if (agendaRowType.viewType == viewType)
                return agendaRowType;

        return REGULAR;
    }

    public final int getViewType() {
        return viewType;
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout params without adding the
     * view. The holder class needs a public constructor taking a View; otherwise the error is
     * logged and null is returned.
     */
    public final AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResource, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }

        return null;
    }

}
