/*
 * Binds the button_toolbar layout: a LinearLayout root holding a Button and an ImageButton. bind
 * finds the two buttons by id and also exposes the root itself as container; inflate builds the
 * tree first and then delegates to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class ButtonToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Refers to the same LinearLayout as the root, not to a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton imageButton;

  private ButtonToolbarBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout container, @NonNull ImageButton imageButton) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so the parent here only provides layout params. A null parent
    // with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.button_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }
      // The root is cast between the two lookups. A missing button is reported first, but if the
      // button exists and the root is not a LinearLayout, this throws ClassCastException before
      // the image button is checked.
      LinearLayout container = (LinearLayout) rootView;

      ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.image_button);
      if (imageButton == null) {
        id = R.id.image_button;
        break missingId;
      }
      return new ButtonToolbarBinding((LinearLayout) rootView, button, container, imageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
