/*
 * Wraps the inflated edit_lock_code_dialog layout. inflate builds the view tree and hands its root
 * to bind, which finds each required child view by id and stores it in a final field next to the
 * ScrollView root. The constructor is private, so a binding only comes from inflate or bind. bind
 * either returns a binding with every field set or throws, so callers can read the text inputs and
 * their layouts straight from the public fields.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;


public final class EditLockCodeDialogBinding {
  /**
   * Held as its concrete ScrollView type; getRoot hands out the same object typed as a plain View.
   */
  private final ScrollView rootView;

  public final TextView eventLockSubtitle;

  public final TextInputEditText newPasswordConfirmTextInputEditText;

  public final TextInputLayout newPasswordConfirmTextInputLayout;

  public final TextInputEditText newPasswordTextInputEditText;

  public final TextInputLayout newPasswordTextInputLayout;

  public final TextInputEditText oldPasswordTextInputEditText;

  public final TextInputLayout oldPasswordTextInputLayout;

  public final View getRoot() {
    return getTypedRoot();
  }

  private EditLockCodeDialogBinding(ScrollView rootView,
      TextView eventLockSubtitle,
      TextInputEditText newPasswordConfirmTextInputEditText,
      TextInputLayout newPasswordConfirmTextInputLayout,
      TextInputEditText newPasswordTextInputEditText,
      TextInputLayout newPasswordTextInputLayout,
      TextInputEditText oldPasswordTextInputEditText,
      TextInputLayout oldPasswordTextInputLayout) {
    this.rootView = rootView;
    this.eventLockSubtitle = eventLockSubtitle;
    this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
    this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
    this.newPasswordTextInputEditText = newPasswordTextInputEditText;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
    this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
    this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
  }

  public final ScrollView getTypedRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  public static EditLockCodeDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, and the root is added to parent only when
   * attachToParent is true, so passing true with a null parent fails at parent.addView with a
   * NullPointerException. A non-null parent still supplies layout parameters for the root when
   * attachToParent is false.
   */
  public static EditLockCodeDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_lock_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seven children in a fixed order and builds the binding only when all of them are
   * found. If newPasswordTextInputLayout and oldPasswordTextInputLayout are both absent, id is
   * left at R.id.newPasswordTextInputLayout and only that name is reported. The root is cast to
   * ScrollView only after every child is found, so a root of another type throws
   * ClassCastException at that point.
   */
  public static EditLockCodeDialogBinding bind(View rootView) {
    // Breaks out of missingId with the id of the first child view that is absent.
    int id;
    missingId: {
      id = R.id.event_lock_subtitle;
      TextView eventLockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventLockSubtitle == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmTextInputEditText;
      TextInputEditText newPasswordConfirmTextInputEditText =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmTextInputEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmTextInputLayout;
      TextInputLayout newPasswordConfirmTextInputLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmTextInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputEditText;
      TextInputEditText newPasswordTextInputEditText =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputLayout;
      TextInputLayout newPasswordTextInputLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputEditText;
      TextInputEditText oldPasswordTextInputEditText =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputLayout;
      TextInputLayout oldPasswordTextInputLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTextInputLayout == null) {
        break missingId;
      }

      return new EditLockCodeDialogBinding((ScrollView) rootView, eventLockSubtitle,
          newPasswordConfirmTextInputEditText, newPasswordConfirmTextInputLayout,
          newPasswordTextInputEditText, newPasswordTextInputLayout, oldPasswordTextInputEditText,
          oldPasswordTextInputLayout);
    }
    // Converts the numeric id into its resource name, of the form package:type/entry, so the
    // exception message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
