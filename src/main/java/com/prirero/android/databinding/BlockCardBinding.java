/*
 * Binds block_card, whose CardView root holds a LinearLayout and a placeholder ImageView that bind
 * resolves by id. The inflate overloads create the tree and delegate to bind. If either lookup
 * fails, bind throws an exception naming the first missing child. Otherwise it returns a binding
 * holding the root and both children.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirero.android.R;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;


public final class BlockCardBinding {
  private final CardView rootView;

  public final LinearLayout blockCardLayout;

  public final ImageView cardBlockPlaceholder;

  /**
   * This field is always the same object as rootView, because bind casts the one root for both, so
   * it and getRootLayout are interchangeable.
   */
  public final CardView rootCardView;

  private BlockCardBinding(CardView rootView, LinearLayout blockCardLayout,
      ImageView cardBlockPlaceholder, CardView rootCardView) {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final CardView getRootLayout() {
    return rootView;
  }

  public static BlockCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_card, parent, false);
    // A true attachToParent needs a non-null parent. Inflating unattached first makes bind see the
    // CardView root instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blockCardLayout;
      LinearLayout blockCardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockCardLayout == null) {
        break missingId;
      }

      id = R.id.cardBlockPlaceholder;
      ImageView cardBlockPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardBlockPlaceholder == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a CardView, before the binding is
      // built.
      CardView rootCardView = (CardView) rootView;

      return new BlockCardBinding((CardView) rootView, blockCardLayout, cardBlockPlaceholder,
          rootCardView);
    }
    // For example, if the placeholder lookup fails, id still holds cardBlockPlaceholder, so the
    // message ends with id/cardBlockPlaceholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
