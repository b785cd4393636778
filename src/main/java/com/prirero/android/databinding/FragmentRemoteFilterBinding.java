/*
 * Exposes the ExpandableListView and the ProgressBar of fragment_remote_filter, plus the root
 * itself as filtersCL. inflate inflates the layout and hands the root to bind. bind casts the
 * root, finds the two children by ID, and throws NullPointerException naming the first one
 * missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Typed references to the views of fragment_remote_filter. filtersCL and the private root are the
 * same ConstraintLayout instance.
 */
public final class FragmentRemoteFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout filtersCL;

  @NonNull
  public final ExpandableListView filtersList;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Private and filled only by bind, which passes the same root object twice.
   */
  private FragmentRemoteFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout filtersCL, @NonNull ExpandableListView filtersList,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.filtersCL = filtersCL;
    this.filtersList = filtersList;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root, with any parent only supplying layout
    // params. A true attachToParent adds the root afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_remote_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteFilterBinding bind(@NonNull View rootView) {
    // The root cast runs before any child lookup. A root that is not a ConstraintLayout fails with
    // ClassCastException even when both children exist.
    ConstraintLayout filtersCL = (ConstraintLayout) rootView;

    // id is set before each lookup, so the failure path after the block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.filters_list;
      ExpandableListView filtersList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      // R.id.loading_progressBar is also used by other layouts in this package, but the lookup
      // searches only the descendants of rootView, so it finds this layout's bar.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // This second root cast cannot fail, since the same cast already succeeded at the top of
      // bind.
      return new FragmentRemoteFilterBinding((ConstraintLayout) rootView, filtersCL, filtersList,
          loadingProgressBar);
    }
    // Reached only through a break; getResourceName turns the integer ID into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
