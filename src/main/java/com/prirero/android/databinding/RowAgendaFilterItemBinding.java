/*
 * Binds row_agenda_filter_item, whose whole layout is a single CheckBox, so no child lookup is
 * done and the root itself fills both fields. inflate builds the view and passes it to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import android.widget.CheckBox;


/**
 * A view binding class for the layout file R.layout.row_agenda_filter_item.
 */
public final class RowAgendaFilterItemBinding {
  @NonNull
  private final CheckBox rootView;

  /**
   * Refers to the same CheckBox as rootView.
   */
  @NonNull
  public final CheckBox checkbox;

  private RowAgendaFilterItemBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final CheckBox getRootView() {
    return rootView;
  }

  @NonNull
  public static RowAgendaFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_agenda_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaFilterItemBinding bind(@NonNull View rootView) {
    // A null root would pass the casts below unchanged and produce a binding with null fields, so
    // it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckBox fails here with ClassCastException.
    CheckBox checkbox = (CheckBox) rootView;

    return new RowAgendaFilterItemBinding((CheckBox) rootView, checkbox);
  }
}
