/*
 * Wraps row_empty, a LinearLayout root with one required child, view_empty. bind either returns a
 * binding that holds that child or throws a NullPointerException naming the ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowEmptyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewEmpty;

  private RowEmptyBinding(@NonNull LinearLayout rootView, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEmptyBinding bind(@NonNull View rootView) {
    // id is assigned only inside the failure branch. Java accepts this because the break is the
    // only path to the code after the block.
    int id;
    missingId: {
      View viewEmpty = ViewBindings.findChildViewById(rootView, R.id.view_empty);
      if (viewEmpty == null) {
        id = R.id.view_empty;
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, even when view_empty
      // exists.
      return new RowEmptyBinding((LinearLayout) rootView, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
