/*
 * Binds the event_policy_dialog_bottom_bar layout. inflate builds the view tree, and bind resolves
 * the cancel and ok buttons under the root. If either button is absent, bind throws a
 * NullPointerException naming the first missing id, so a returned binding always has both buttons
 * set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Views of the event_policy_dialog_bottom_bar layout; buttonPanel and the root are the same
 * ConstraintLayout.
 */
public final class EventPolicyDialogBottomBarBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout buttonPanel;

  public final Button cancelButton;

  public final Button okButton;

  public final View getRoot() {
    return getTypedRoot();
  }

  private EventPolicyDialogBottomBarBinding(ConstraintLayout rootView,
      ConstraintLayout buttonPanel, Button cancelButton, Button okButton) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  public final ConstraintLayout getTypedRoot() {
    return rootView;
  }

  public static EventPolicyDialogBottomBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets inflation take layout parameters from it even when attachToParent is
   * false and the root is not added.
   */
  public static EventPolicyDialogBottomBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_policy_dialog_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * cancel_button is checked before ok_button, so when both are missing the exception names
   * cancel_button.
   */
  public static EventPolicyDialogBottomBarBinding bind(View rootView) {
    // Breaks out of missingId with the id of the first child view that is absent.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any missing button can be reported.
      ConstraintLayout buttonPanel = (ConstraintLayout) rootView;

      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new EventPolicyDialogBottomBarBinding((ConstraintLayout) rootView, buttonPanel, cancelButton,
          okButton);
    }
    // The id is turned into its package:type/entry resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
