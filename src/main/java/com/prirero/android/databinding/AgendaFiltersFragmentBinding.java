/*
 * Collects the views of agenda_filters_fragment: a bottom bar with apply and clear-all controls, a
 * filter list, and the ScrollView root, which also fills agendaFiltersSV. bind looks up four
 * children by id in declaration order and stops at the first missing one, throwing
 * NullPointerException with its resource name. The root cast sits between the third and fourth
 * lookups, so a missing filtersList is reported only when the root really is a ScrollView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class AgendaFiltersFragmentBinding
      implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
  
    @NonNull
    public final LinearLayout agendaFilterBottomBar;
  
    @NonNull
    public final Button agendaFiltersApply;
  
    @NonNull
    public final TextView agendaFiltersClearAll;
  
    @NonNull
    public final ScrollView agendaFiltersSV;
  
    @NonNull
    public final LinearLayout filtersList;
  
    private AgendaFiltersFragmentBinding(@NonNull ScrollView rootView,
          @NonNull LinearLayout agendaFilterBottomBar, @NonNull Button agendaFiltersApply,
          @NonNull TextView agendaFiltersClearAll, @NonNull ScrollView agendaFiltersSV,
          @NonNull LinearLayout filtersList) {
      this.rootView = rootView;
      this.agendaFilterBottomBar = agendaFilterBottomBar;
      this.agendaFiltersApply = agendaFiltersApply;
      this.agendaFiltersClearAll = agendaFiltersClearAll;
      this.agendaFiltersSV = agendaFiltersSV;
      this.filtersList = filtersList;
    }
  
    @Override
    @NonNull
    public ScrollView getRoot() {
      return rootView;
    }
  
    @NonNull
    public static AgendaFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static AgendaFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached; with attachToParent true, the non-null parent receives the view
      // through addView.
      View root = inflater.inflate(R.layout.agenda_filters_fragment, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static AgendaFiltersFragmentBinding bind(@NonNull View rootView) {
      // On the first missing view, break out with its id to report it.
      int id;
      missingId: {
        id = R.id.agenda_filter_bottom_bar;
        LinearLayout agendaFilterBottomBar = ViewBindings.findChildViewById(rootView, id);
        if (agendaFilterBottomBar == null) {
          break missingId;
        }
  
        id = R.id.agenda_filters_apply;
        Button agendaFiltersApply = ViewBindings.findChildViewById(rootView, id);
        if (agendaFiltersApply == null) {
          break missingId;
        }
  
        id = R.id.agenda_filters_clear_all;
        TextView agendaFiltersClearAll = ViewBindings.findChildViewById(rootView, id);
        if (agendaFiltersClearAll == null) {
          break missingId;
        }
  
        // The cast runs after three lookups, so a wrong root type surfaces as ClassCastException
        // only when those children exist.
        ScrollView agendaFiltersSV = (ScrollView) rootView;
  
        id = R.id.filtersList;
        LinearLayout filtersList = ViewBindings.findChildViewById(rootView, id);
        if (filtersList == null) {
          break missingId;
        }
  
        return new AgendaFiltersFragmentBinding((ScrollView) rootView, agendaFilterBottomBar,
            agendaFiltersApply, agendaFiltersClearAll, agendaFiltersSV, filtersList);
      }
      // id still holds the last id tried, which is the one that was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
