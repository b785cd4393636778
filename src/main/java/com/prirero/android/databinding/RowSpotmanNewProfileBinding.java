/*
 * Binds an inflated row_spotman_new_profile layout to typed fields for a background image, an
 * overlay, a foreground image, a subtitle and a title, plus the root FrameLayout. Both inflate
 * methods inflate the layout and delegate to bind. bind finds each child by ID in a fixed order
 * and, at the first one absent, throws NullPointerException naming that child's resource name.
 * Every field is final and assigned once in the private constructor, so a built instance never
 * changes.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for row_spotman_new_profile. The root FrameLayout doubles as profileContainer, and image
 * must be a ImageView.
 */
public final class RowSpotmanNewProfileBinding {
  /**
   * Holds the same instance as profileContainer, because bind passes the cast root for both.
   */
  private final FrameLayout rootView;

  public final ImageView backgroundImage;

  public final View backgroundOverlay;

  public final ImageView image;

  public final FrameLayout profileContainer;

  public final TextView subtitle;

  public final TextView title;

  private RowSpotmanNewProfileBinding(FrameLayout rootView, ImageView backgroundImage,
      View backgroundOverlay, ImageView image, FrameLayout profileContainer, TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.image = image;
    this.profileContainer = profileContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final FrameLayout getRootLayout() {
    return rootView;
  }

  public static RowSpotmanNewProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; the view joins it through addView
   * when attachToParent is true, which needs a non-null parent.
   */
  public static RowSpotmanNewProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_new_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanNewProfileBinding bind(View rootView) {
    // Tracks the current lookup for the message after the labeled block. For example, with
    // backgroundOverlay absent, backgroundImage passes, the break fires with id still
    // R.id.backgroundOverlay, and the message uses that resource name.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      // A view with this ID that is not a ImageView fails with ClassCastException here rather
      // than with the missing-view message.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root view itself is exposed as profileContainer
      FrameLayout profileContainer = (FrameLayout) rootView;

      // The root was cast before subtitle and title are checked, so a root that is not a
      // FrameLayout fails with ClassCastException before any missing-child error for them.
      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowSpotmanNewProfileBinding(profileContainer, backgroundImage,
          backgroundOverlay, image, profileContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
