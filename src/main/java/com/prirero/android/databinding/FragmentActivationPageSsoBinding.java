/*
 * Binds the views of the fragment_activation_page_sso layout to typed fields: a logo ImageView, a
 * Button, a ScrollView and a TextView. The inflate overloads inflate the layout and call bind on
 * its root. bind finds each of the four children by id in order and only then builds the holder.
 * The first id it cannot find is reported in a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Holds the views of the SSO page. The root is a LinearLayout, and the scrolling area is a separate
 * child view rather than the root.
 */
public final class FragmentActivationPageSsoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final Button button;

  /**
   * Found by id under the root, so it is a different object from the one returned by
   * getRootLayout.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView text;

  private FragmentActivationPageSsoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountLogo, @NonNull Button button, @NonNull ScrollView scrollview,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.accountLogo = accountLogo;
    this.button = button;
    this.scrollview = scrollview;
    this.text = text;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPageSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater layout params while the inflater itself does not attach. addView
    // attaches the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activation_page_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageSsoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order accountLogo, button, scrollview, text. For example, if the
    // scrollview id is absent, the break leaves id at R.id.scrollview and text is never searched.
    missingId: {
      id = R.id.accountLogo;
      ImageView accountLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // The cast happens before the null check, so a view with this id that is not a ScrollView
      // throws ClassCastException rather than the missing-id exception.
      ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only once every child is present.
      return new FragmentActivationPageSsoBinding((LinearLayout) rootView, accountLogo, button,
          scrollview, text);
    }
    // The id from the failed lookup is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
