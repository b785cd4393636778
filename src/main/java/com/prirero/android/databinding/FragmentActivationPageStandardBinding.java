/*
 * Binds the views of the fragment_activation_page_standard layout to typed fields: a logo, a
 * description, a Button, a TextView and a TextInputLayout, all under a LinearLayout root. The
 * inflate overloads inflate the layout and pass its root to bind. bind can also wrap a view
 * inflated elsewhere. bind searches for the five children in a fixed order, calls the private
 * constructor once all are found, and throws a NullPointerException naming the first id that is
 * missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;


public final class FragmentActivationPageStandardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView text;

  /**
   * Refers to the TextInputLayout wrapper; the entered text lives in the edit field it contains.
   */
  @NonNull
  public final TextInputLayout textInput;

  private FragmentActivationPageStandardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountLogo, @NonNull TextView description, @NonNull Button nextButton,
      @NonNull TextView text, @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.accountLogo = accountLogo;
    this.description = description;
    this.nextButton = nextButton;
    this.text = text;
    this.textInput = textInput;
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
  public static FragmentActivationPageStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent. The inflated root is added to parent only when
    // attachToParent is true, and it is bound either way.
    View root = inflater.inflate(R.layout.fragment_activation_page_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageStandardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is accountLogo, description, nextButton, text, textInput. Only the first
    // missing id is reported, because each break skips every later lookup.
    missingId: {
      id = R.id.accountLogo;
      ImageView accountLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textInput;
      // A view under this id that is not a TextInputLayout fails at this cast with
      // ClassCastException and does not reach the null check.
      TextInputLayout textInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // LinearLayout is detected last.
      return new FragmentActivationPageStandardBinding((LinearLayout) rootView, accountLogo,
          description, nextButton, text, textInput);
    }
    // Reached only by a break; id holds the failing view's id, and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
