/*
 * Gives typed access to R.layout.layout_attachment. The inflate overloads produce the root and
 * delegate to bind. bind resolves the icon, text container, description and title in that order
 * and only then casts the root, so every child lookup has succeeded before a ClassCastException
 * for a non-CardView root can occur.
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

import com.prirero.android.R;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for R.layout.layout_attachment. The CardView root is exposed both through getRoot and
 * as wrappingLayout. ivIcon, textContainer, tvDescription and tvTitle are required children.
 */
public final class LayoutAttachmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView wrappingLayout;

  private LayoutAttachmentBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout textContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull CardView wrappingLayout) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textContainer = textContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.wrappingLayout = wrappingLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses a non-null parent to build the root's layout params even though it is told
    // not to attach; attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.layout_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The value cast is whatever descendant carries this id, so a view of another type here
      // throws ClassCastException rather than the NullPointerException used for absence.
      id = R.id.ivIcon;
      ImageView ivIcon = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (tvTitle == null) {
        break missingId;
      }

      // Taken from the root by cast because findChildViewById never returns the root itself.
      CardView wrappingLayout = (CardView) rootView;

      return new LayoutAttachmentBinding((CardView) rootView, ivIcon, textContainer, tvDescription,
          tvTitle, wrappingLayout);
    }
    // Reached only through a break, where id holds the last id tried. If ivIcon is present but
    // textContainer is not, the message names textContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
