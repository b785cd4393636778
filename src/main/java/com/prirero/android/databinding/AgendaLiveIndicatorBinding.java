/*
 * Binds agenda_live_indicator, a CardView root holding one required text view. inflate creates the
 * view unattached and optionally adds it to the parent; bind finds the text view by id, throws
 * NullPointerException with its resource name if it is absent, and otherwise casts the root to
 * CardView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class AgendaLiveIndicatorBinding
      implements ViewBinding {
    @NonNull
    private final CardView rootView;
  
    @NonNull
    public final TextView liveIndicatorTv;
  
    private AgendaLiveIndicatorBinding(@NonNull CardView rootView,
          @NonNull TextView liveIndicatorTv) {
      this.rootView = rootView;
      this.liveIndicatorTv = liveIndicatorTv;
    }
  
    @Override
    @NonNull
    public CardView getRoot() {
      return rootView;
    }
  
    @NonNull
    public static AgendaLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static AgendaLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToParent true, parent must be non-null because the view is added with addView
      // rather than by the inflater.
      View root = inflater.inflate(R.layout.agenda_live_indicator, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static AgendaLiveIndicatorBinding bind(@NonNull View rootView) {
      // On a missing view, break out with its id to report it.
      int id;
      missingId: {
        // id is assigned inside the call so the failure path below can name the view it looked
        // for.
        TextView liveIndicatorTv = ViewBindings.findChildViewById(rootView, id = R.id.liveIndicatorTv);
        if (liveIndicatorTv == null) {
          break missingId;
        }
  
        // The root is cast only after the child was found, so a root of another type fails here
        // with ClassCastException.
        return new AgendaLiveIndicatorBinding((CardView) rootView, liveIndicatorTv);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
