/*
 * Binds the cell_message layout: a LinearLayout root containing a card, a sender image, a label
 * and a title. bind looks up the four children by id and exposes the root a second time as
 * cellMessageLayout. It throws naming the first missing id; inflate builds the tree and then
 * delegates to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;


public final class CellMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cellMessageCard;

  /**
   * Same object as the root view, taken from the root cast in bind.
   */
  @NonNull
  public final LinearLayout cellMessageLayout;

  @NonNull
  public final ImageView imageSender;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private CellMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cellMessageCard, @NonNull LinearLayout cellMessageLayout,
      @NonNull ImageView imageSender, @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellMessageCard = cellMessageCard;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. The later addView needs it non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The generic lookup casts to CardView at assignment, so a view of another class with
      // this id throws ClassCastException rather than counting as missing.
      CardView cellMessageCard = ViewBindings.findChildViewById(rootView, R.id.cellMessageCard);
      if (cellMessageCard == null) {
        id = R.id.cellMessageCard;
        break missingId;
      }
      // Cast after the card check: a missing card is reported by id first, while a root of the
      // wrong class throws ClassCastException here before the remaining lookups.
      LinearLayout cellMessageLayout = (LinearLayout) rootView;

      // Looked up under R.id.image_sender. If it and the label are both absent, the error names
      // image_sender because it is checked first.
      ImageView imageSender = ViewBindings.findChildViewById(rootView, R.id.image_sender);
      if (imageSender == null) {
        id = R.id.image_sender;
        break missingId;
      }
      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root cast here repeats the one above, so it cannot fail once execution reaches this
      // point.
      return new CellMessageBinding((LinearLayout) rootView, cellMessageCard, cellMessageLayout,
          imageSender, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
