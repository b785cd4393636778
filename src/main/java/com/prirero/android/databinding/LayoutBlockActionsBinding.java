/*
 * Wraps R.layout.layout_block_actions so callers reach its icon and label without their own
 * lookups. inflate creates the root and passes it to bind. bind finds ivActionIcon first, then
 * tvActionLabel, and casts the root to RelativeLayout only when constructing the result.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for R.layout.layout_block_actions: a RelativeLayout root holding an ImageView
 * ivActionIcon and a TextView tvActionLabel.
 */
public final class LayoutBlockActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivActionIcon;

  @NonNull
  public final TextView tvActionLabel;

  private LayoutBlockActionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivActionIcon, @NonNull TextView tvActionLabel) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionLabel = tvActionLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlockActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlockActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_block_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlockActionsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A labeled block rather than nested ifs: any failed lookup breaks to the shared error path
    // below with id already set.
    missingId: {
      id = R.id.ivActionIcon;
      ImageView ivActionIcon = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.tvActionLabel;
      TextView tvActionLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (tvActionLabel == null) {
        break missingId;
      }

      // Both children are known non-null here, matching the NonNull fields. The root cast happens
      // last, so a wrong root type surfaces only after both lookups pass.
      return new LayoutBlockActionsBinding((RelativeLayout) rootView, ivActionIcon, tvActionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
