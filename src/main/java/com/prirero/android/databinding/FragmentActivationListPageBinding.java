/*
 * Binds the views of the fragment_activation_list_page layout to typed fields: a ScrollView root
 * holding a LinearLayout used as a button and two TextViews. The inflate overloads inflate the
 * layout and hand its root to bind. bind finds each child by id in a fixed order and stops at the
 * first one missing with a NullPointerException that names it. The private constructor is reached
 * only through bind, so every field is set once and holds a found view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class FragmentActivationListPageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activationListButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentActivationListPageBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activationListButton, @NonNull TextView descriptionTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activationListButton = activationListButton;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * rootView is private, so this is the typed way to reach the ScrollView root; getRoot returns
   * the same object as a plain View.
   */
  @NonNull
  public final ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent, but attaching happens only through addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activation_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationListPageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order activationListButton, descriptionTextView, titleTextView. If
    // several are absent, only the first missing one is reported, because the break leaves id at
    // that value.
    missingId: {
      id = R.id.activationListButton;
      LinearLayout activationListButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activationListButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all three children are found, so a missing child is
      // reported before a root of the wrong type, which would throw ClassCastException.
      return new FragmentActivationListPageBinding((ScrollView) rootView, activationListButton,
          descriptionTextView, titleTextView);
    }
    // The id left by the break becomes a readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
