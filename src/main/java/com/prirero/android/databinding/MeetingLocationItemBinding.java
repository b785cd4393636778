/*
 * Binds R.layout.meeting_location_item to typed fields for three TextViews. Callers reach bind
 * through inflate or pass an existing root. bind resolves locationCapacityTv, casts the root for
 * locationCardView, then resolves locationDetailsTv and locationNameTv, and reports the first id
 * it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for R.layout.meeting_location_item. The CardView root is also locationCardView, and
 * three TextViews are looked up beneath it.
 */
public final class MeetingLocationItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView locationCapacityTv;

  /**
   * Holds the root itself; bind assigns it by cast, so it and getRoot return the same CardView.
   */
  @NonNull
  public final CardView locationCardView;

  @NonNull
  public final TextView locationDetailsTv;

  @NonNull
  public final TextView locationNameTv;

  private MeetingLocationItemBinding(@NonNull CardView rootView,
      @NonNull TextView locationCapacityTv, @NonNull CardView locationCardView,
      @NonNull TextView locationDetailsTv, @NonNull TextView locationNameTv) {
    this.rootView = rootView;
    this.locationCapacityTv = locationCapacityTv;
    this.locationCardView = locationCardView;
    this.locationDetailsTv = locationDetailsTv;
    this.locationNameTv = locationNameTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets parent supply layout params, while the
    // addView below controls attaching.
    View root = inflater.inflate(R.layout.meeting_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingLocationItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.locationCapacityTv;
      TextView locationCapacityTv = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (locationCapacityTv == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a CardView throws ClassCastException
      // here, after locationCapacityTv is found but before locationDetailsTv is checked.
      CardView locationCardView = (CardView) rootView;

      // Only reached once the root cast has succeeded, so a missing locationDetailsTv is reported
      // only for a CardView root.
      id = R.id.locationDetailsTv;
      TextView locationDetailsTv = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (locationDetailsTv == null) {
        break missingId;
      }

      // Last lookup. If only locationNameTv is absent, the two TextViews and the cast root found
      // earlier are dropped.
      id = R.id.locationNameTv;
      TextView locationNameTv = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (locationNameTv == null) {
        break missingId;
      }

      return new MeetingLocationItemBinding((CardView) rootView, locationCapacityTv,
          locationCardView, locationDetailsTv, locationNameTv);
    }
    // The resource name comes back as package:type/entry, for example ending in
    // id/locationDetailsTv when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
