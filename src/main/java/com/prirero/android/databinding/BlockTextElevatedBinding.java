package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import androidx.cardview.widget.CardView;


/**
 * Typed handle for the block_text_elevated layout. The CardView root wraps one nested block,
 * and that block's own views are reached through content.
 */
public final class BlockTextElevatedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BlockTextBinding content;

  private BlockTextElevatedBinding(@NonNull CardView rootView, @NonNull BlockTextBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it still supplies layout params. Attaching
    // by hand keeps the new root as the view given to bind, because inflate with true returns the
    // parent. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.block_text_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextElevatedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      View content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      BlockTextBinding binding_content = BlockTextBinding.bind(content);

      // The root must be an CardView, or this cast throws ClassCastException.
      return new BlockTextElevatedBinding((CardView) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
