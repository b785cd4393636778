/*
 * Binds block_image: a RelativeLayout root with an ImageView and a title TextView. inflate builds
 * the layout and passes its root to bind. bind finds the two children in a fixed order and builds
 * the binding only when both exist. Otherwise it throws NullPointerException naming the first
 * missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for block_image: an image of type ImageView and a title under a RelativeLayout
 * root.
 */
public final class BlockImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.block_image. The cast in bind throws ClassCastException if that ID belongs to a
   * view of another type.
   */
  @NonNull
  public final ImageView blockImage;

  @NonNull
  public final TextView blockTitle;

  private BlockImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImage, @NonNull TextView blockTitle) {
    this.rootView = rootView;
    this.blockImage = blockImage;
    this.blockTitle = blockTitle;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attaching is done separately. bind
    // needs that root to find the children and to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.block_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is searched first. If both views are missing, the exception names block_image
      // and block_title is never looked up.
      id = R.id.block_image;
      ImageView blockImage =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockImage == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a missing child is reported before a root of the
      // wrong type.
      return new BlockImageBinding((RelativeLayout) rootView, blockImage, blockTitle);
    }
    // id still holds the ID that failed, because each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
