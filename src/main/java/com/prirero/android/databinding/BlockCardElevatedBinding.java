/*
 * Binds block_card_elevated, a CardView root containing a LinearLayout and a placeholder
 * ImageView, and exposes them as typed fields. inflate builds the tree and calls bind. bind looks
 * the two children up in order and fails on the first one missing. On success it stores the root
 * twice, as rootView and rootCardView.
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


public final class BlockCardElevatedBinding {
  private final CardView rootView;

  public final LinearLayout blockCardLayout;

  public final ImageView cardBlockPlaceholder;

  /**
   * This is the same instance as rootView, because bind passes the one cast root into both fields.
   */
  public final CardView rootCardView;

  private BlockCardElevatedBinding(CardView rootView,
      LinearLayout blockCardLayout, ImageView cardBlockPlaceholder,
      CardView rootCardView) {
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

  public static BlockCardElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockCardElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching later keeps the parent's layout params while inflate
    // returns this layout's root, so bind never receives the parent. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.block_card_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockCardElevatedBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing child. For
    // example, a layout without blockCardLayout fails before the placeholder is searched.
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

      // A root that is not a CardView throws ClassCastException at this cast.
      CardView rootCardView = (CardView) rootView;

      return new BlockCardElevatedBinding((CardView) rootView, blockCardLayout,
          cardBlockPlaceholder, rootCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
