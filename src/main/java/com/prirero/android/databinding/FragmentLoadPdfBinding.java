/*
 * Wraps the fragment_load_pdf layout so callers reach its progress bar through a typed field
 * instead of a view lookup. inflate creates the tree, optionally attaches it, then calls bind.
 * bind finds the bar below the root and throws a NullPointerException naming the ID if the bar is
 * absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for fragment_load_pdf: one progressBar under a CardView
 * root.
 */
public final class FragmentLoadPdfBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentLoadPdfBinding(@NonNull CardView rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attachment happens separately, so bind gets the layout root; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_load_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadPdfBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the ID recorded for the error can only be R.id.progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to CardView after the bar is found; any other root type throws
      // ClassCastException.
      return new FragmentLoadPdfBinding((CardView) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
