/*
 * Binds the fragment_blocks_nav layout, whose root is a ScrollerView, to typed fields for its
 * blocks container, post button and post container. Both inflate overloads end in bind. bind looks
 * up three child ids in order and stops at the first one absent, turning it into a
 * NullPointerException that names the id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import common.ScrollerView;
import androidx.viewbinding.ViewBindings;


/**
 * Bindings for fragment_blocks_nav. The root ScrollerView is also exposed as scroller, so both
 * fields refer to the same object.
 */
public final class FragmentBlocksNavBinding implements ViewBinding {
  @NonNull
  private final ScrollerView rootView;

  @NonNull
  public final RelativeLayout blocksContainer;

  @NonNull
  public final Button postButton;

  @NonNull
  public final FrameLayout postContainer;

  @NonNull
  public final ScrollerView scroller;

  private FragmentBlocksNavBinding(@NonNull ScrollerView rootView,
      @NonNull RelativeLayout blocksContainer, @NonNull Button postButton,
      @NonNull FrameLayout postContainer, @NonNull ScrollerView scroller) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.postButton = postButton;
    this.postContainer = postContainer;
    this.scroller = scroller;
  }

  @Override
  @NonNull
  public ScrollerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters for the root. Attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blocks_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.blocks_container;
      RelativeLayout blocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (blocksContainer == null) {
        break missingId;
      }

      id = R.id.post_button;
      Button postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.post_container;
      FrameLayout postContainer = ViewBindings.findChildViewById(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      // This cast runs only after all three lookups succeed, so a root that is not a ScrollerView
      // fails with ClassCastException only when every child is present.
      ScrollerView scroller = (ScrollerView) rootView;

      // The same cast root is passed twice, once as rootView and once as scroller.
      return new FragmentBlocksNavBinding((ScrollerView) rootView, blocksContainer, postButton,
          postContainer, scroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if blocks_container is present but post_button is not, id still holds
    // R.id.post_button from the last assignment, so that is the name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
