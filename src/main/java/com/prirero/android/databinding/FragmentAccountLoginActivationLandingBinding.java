/*
 * Binds the fragment_account_login_activation_landing layout. inflate builds a LinearLayout tree
 * and hands it to bind, which finds the button, description, manual-login text and title by id.
 * bind either returns a binding with all four views set or throws a NullPointerException naming
 * the first id not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class FragmentAccountLoginActivationLandingBinding {
  private final LinearLayout rootView;

  public final Button button;

  public final TextView description;

  public final TextView loginManually;

  public final TextView title;

  public final View getRoot() {
    return getTypedRoot();
  }

  private FragmentAccountLoginActivationLandingBinding(LinearLayout rootView,
      Button button, TextView description, TextView loginManually,
      TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.loginManually = loginManually;
    this.title = title;
  }

  public final LinearLayout getTypedRoot() {
    return rootView;
  }

  public static FragmentAccountLoginActivationLandingBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, so true
   * with a null parent throws at addView.
   */
  public static FragmentAccountLoginActivationLandingBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_login_activation_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks button, description, loginManually and title in that order. For example, if description
   * and title are both missing, id stops at R.id.description and that name is reported.
   */
  public static FragmentAccountLoginActivationLandingBinding bind(View rootView) {
    // Breaks out of missingId with the id of the first child view that is absent.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loginManually;
      TextView loginManually = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginManually == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all four children are found, so a root of
      // another type surfaces as ClassCastException here.
      return new FragmentAccountLoginActivationLandingBinding((LinearLayout) rootView, button,
          description, loginManually, title);
    }
    // Converts the id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
