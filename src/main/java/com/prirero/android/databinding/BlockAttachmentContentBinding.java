/*
 * Binds the block_attachment_content layout and exposes nine child views as typed fields: a
 * button, three image views, a LinearLayout, a media3 PlayerView and three RelativeLayouts. The
 * inflate overloads create the tree and pass its root to bind. bind looks up the children in a
 * fixed order and builds the binding only when every one is found. A single missing child aborts
 * the whole binding with an exception naming that child's resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prirero.android.R;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;


public final class BlockAttachmentContentBinding {
  private final RelativeLayout rootView;

  public final Button btnRemove;

  public final ImageView ivCamera;

  public final ImageView ivGallery;

  public final ImageView ivImage;

  public final LinearLayout llPreview;

  public final PlayerView pvVideo;

  public final RelativeLayout rlCamera;

  public final RelativeLayout rlGallery;

  public final RelativeLayout rlPicker;

  private BlockAttachmentContentBinding(RelativeLayout rootView, Button btnRemove,
      ImageView ivCamera, ImageView ivGallery, ImageView ivImage,
      LinearLayout llPreview, PlayerView pvVideo,
      RelativeLayout rlCamera, RelativeLayout rlGallery,
      RelativeLayout rlPicker) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.ivImage = ivImage;
    this.llPreview = llPreview;
    this.pvVideo = pvVideo;
    this.rlCamera = rlCamera;
    this.rlGallery = rlGallery;
    this.rlPicker = rlPicker;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that inflate returns the layout root, not the parent,
    // while the parent still supplies layout params. It is attached afterwards only when asked, so
    // bind always receives the root of this layout.
    View root = inflater.inflate(R.layout.block_attachment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockAttachmentContentBinding bind(View rootView) {
    // id holds the id of the lookup in progress, so after any break it names the first child that
    // was not found. The checks stop at that first miss, and the children after it are never
    // searched.
    int id;
    missingId: {
      id = R.id.btnRemove;
      Button btnRemove = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      // The cast assumes the layout uses PlayerView for this id, and a different class fails
      // with ClassCastException.
      PlayerView pvVideo = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlCamera;
      RelativeLayout rlCamera = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rlGallery;
      RelativeLayout rlGallery = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlGallery == null) {
        break missingId;
      }

      id = R.id.rlPicker;
      RelativeLayout rlPicker = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPicker == null) {
        break missingId;
      }

      // This line runs only when all nine lookups returned views, and the root must itself be a
      // RelativeLayout for the cast to succeed.
      return new BlockAttachmentContentBinding((RelativeLayout) rootView, btnRemove, ivCamera,
          ivGallery, ivImage, llPreview, pvVideo, rlCamera, rlGallery, rlPicker);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing rlPicker gives a message ending in id/rlPicker. An id it cannot resolve makes it
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
