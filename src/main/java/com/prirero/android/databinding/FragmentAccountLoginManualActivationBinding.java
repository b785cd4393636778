/*
 * Gives typed, non-null access to seven required views of the
 * fragment_account_login_manual_activation layout, whose root is a LinearLayout. inflate builds
 * the tree from that resource and may add it to a parent before passing the root to bind. bind
 * searches for each id in turn and only then builds an instance; the first id not found stops the
 * search and is reported by name in a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


/**
 * All fields are final and set once by the private constructor, which bind calls only after every
 * lookup has succeeded.
 */
public final class FragmentAccountLoginManualActivationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * emailEditText and emailTextInput are looked up separately under their own ids, so the layout
   * must define both.
   */
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView noticesHtml;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout prireRoPolicyContainer;

  /**
   * Returns the same LinearLayout as getRootView, widened to View.
   */
  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private FragmentAccountLoginManualActivationBinding(@NonNull LinearLayout rootView,
      @NonNull Button button, @NonNull EditText emailEditText,
      @NonNull TextInputLayout emailTextInput, @NonNull LinearLayout formContainer,
      @NonNull TextView noticesHtml, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout prireRoPolicyContainer) {
    this.rootView = rootView;
    this.button = button;
    this.emailEditText = emailEditText;
    this.emailTextInput = emailTextInput;
    this.formContainer = formContainer;
    this.noticesHtml = noticesHtml;
    this.progressBar = progressBar;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLoginManualActivationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated on its own and the attach step is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLoginManualActivationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater uses parent only for layout params;
    // adding the view is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_account_login_manual_activation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLoginManualActivationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      // The search starts with button; a layout missing several ids reports whichever comes first
      // in this order.
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailTextInput;
      TextInputLayout emailTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.noticesHtml;
      TextView noticesHtml = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticesHtml == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      LinearLayout prireRoPolicyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prireRoPolicyContainer == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root of any class other than LinearLayout
      // makes this cast throw ClassCastException.
      return new FragmentAccountLoginManualActivationBinding((LinearLayout) rootView, button,
          emailEditText, emailTextInput, formContainer, noticesHtml, progressBar,
          prireRoPolicyContainer);
    }
    // Only a break reaches this line, and id then names the failed lookup, for example
    // R.id.emailTextInput when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
