/*
 * Binds the cell_person layout: a ConstraintLayout root with an image, a position text, a subtitle
 * and a title. inflate builds the tree and passes it to bind. bind fetches all four children by id
 * and returns them with the root, or throws with the name of the first id not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;


/**
 * Binding for cell_person. The ConstraintLayout root must contain an avatar image, a position, a
 * subtitle and a title.
 */
public final class CellPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CellPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView position, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.position = position;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here. Attaching is the separate addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.cell_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPersonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // image is cast to ImageView at assignment, so a plain image view under this id throws
      // ClassCastException.
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      // The text fields are checked in the order position, subtitle, title. If subtitle and title
      // are both absent, the message names only subtitle.
      TextView position = ViewBindings.findChildViewById(rootView, R.id.position);
      if (position == null) {
        id = R.id.position;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root is cast only now, so missing children are always reported before a root of the
      // wrong class causes ClassCastException.
      return new CellPersonBinding((ConstraintLayout) rootView, image, position, subtitle, title);
    }
    // Only reached through a break, with id holding the resource id of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
