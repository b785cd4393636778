/*
 * Binds the no_data_placeholder layout: a ConstraintLayout root with a button, a title, a
 * description and an image. inflate inflates it unattached, adds it to parent only when
 * attachToParent is true, and hands the root to bind. bind finds the four children by id in a
 * fixed order and throws NullPointerException naming the first one missing. noDataCL is not looked
 * up, since it is the root view itself, so it and getRoot return the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * Binds the no_data_placeholder layout, included by the list screens. The root is also exposed as
 * noDataCL.
 */
public final class NoDataPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button noDataButton;

  @NonNull
  public final ConstraintLayout noDataCL;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final TextView noDataTitle;

  private NoDataPlaceholderBinding(@NonNull ConstraintLayout rootView, @NonNull Button noDataButton,
      @NonNull ConstraintLayout noDataCL, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImg, @NonNull TextView noDataTitle) {
    this.rootView = rootView;
    this.noDataButton = noDataButton;
    this.noDataCL = noDataCL;
    this.noDataDescription = noDataDescription;
    this.noDataImg = noDataImg;
    this.noDataTitle = noDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_data_placeholder, parent, false);
    // parent must be non-null here despite its annotation, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_data_button;
      Button noDataButton = ViewBindings.findChildViewById(rootView, id);
      if (noDataButton == null) {
        break missingId;
      }

      // The root itself becomes noDataCL, so this step needs no lookup and cannot break out; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout noDataCL = (ConstraintLayout) rootView;

      id = R.id.no_data_description;
      TextView noDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImg;
      ImageView noDataImg = ViewBindings.findChildViewById(rootView, id);
      if (noDataImg == null) {
        break missingId;
      }

      // The title is checked last, so if the description and the title are both missing, the
      // message names the description.
      id = R.id.no_data_title;
      TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitle == null) {
        break missingId;
      }

      return new NoDataPlaceholderBinding((ConstraintLayout) rootView, noDataButton, noDataCL,
          noDataDescription, noDataImg, noDataTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
