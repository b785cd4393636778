/*
 * Binds fragment_email_activation_success_pin, a ScrollView holding a digit_placeholder
 * RelativeLayout, an invalidPin text, description, title, openEmailLabel and resend texts, and a
 * progress bar. inflate produces the tree and hands the root to bind. bind resolves the seven
 * children by id and builds an immutable holder, or throws naming the first child it could not
 * find. Both inflate overloads and any direct call to bind share that same path.
 */
package com.prirero.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class FragmentEmailActivationSuccessPinBinding {
  /**
   * Returned by getRoot as a ScrollView, the type bind casts the root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView description;

  /**
   * Typed as RelativeLayout, so a view of another type under digit_placeholder makes bind throw
   * ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final RelativeLayout digitPlaceholder;

  @NonNull
  public final TextView invalidPin;

  @NonNull
  public final TextView openEmailLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private FragmentEmailActivationSuccessPinBinding(@NonNull ScrollView rootView,
      @NonNull TextView description, @NonNull RelativeLayout digitPlaceholder,
      @NonNull TextView invalidPin, @NonNull TextView openEmailLabel,
      @NonNull ProgressBar progressBar, @NonNull TextView resend, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.digitPlaceholder = digitPlaceholder;
    this.invalidPin = invalidPin;
    this.openEmailLabel = openEmailLabel;
    this.progressBar = progressBar;
    this.resend = resend;
    this.title = title;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailActivationSuccessPinBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailActivationSuccessPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the inflated root, with parent used only for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_email_activation_success_pin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FragmentEmailActivationSuccessPinBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with id set to that view's id.
    int id;
    // Seven lookups run in field order, and the first null breaks out with id still holding that
    // view's id. For example, with description present but digit_placeholder absent, the error
    // names digit_placeholder.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.digit_placeholder;
      RelativeLayout digitPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (digitPlaceholder == null) {
        break missingId;
      }

      id = R.id.invalidPin;
      TextView invalidPin = ViewBindings.findChildViewById(rootView, id);
      if (invalidPin == null) {
        break missingId;
      }

      id = R.id.openEmailLabel;
      TextView openEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (openEmailLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentEmailActivationSuccessPinBinding((ScrollView) rootView, description,
          digitPlaceholder, invalidPin, openEmailLabel, progressBar, resend, title);
    }
    // getResourceName converts the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
