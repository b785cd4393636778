/*
 * Binds the fingerprint_dialog layout. inflate builds the tree, and bind looks up the cancel
 * button, hint, icon, alert text and use-master button under the root. bind either returns a
 * binding with every field set or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Views of the fingerprint_dialog layout; fingerprintDialog and the root are the same ConstraintLayout.
 */
public final class FingerprintDialogBinding {
  private final ConstraintLayout rootView;

  public final Button cancel;

  public final ConstraintLayout fingerprintDialog;

  public final TextView fingerprintHint;

  public final ImageView fingerprintIcon;

  public final TextView noFingerprintAlertTextView;

  public final Button useMasterButton;

  public final View getRoot() {
    return getTypedRoot();
  }

  private FingerprintDialogBinding(ConstraintLayout rootView, Button cancel,
      ConstraintLayout fingerprintDialog, TextView fingerprintHint,
      ImageView fingerprintIcon, TextView noFingerprintAlertTextView,
      Button useMasterButton) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fingerprintDialog = fingerprintDialog;
    this.fingerprintHint = fingerprintHint;
    this.fingerprintIcon = fingerprintIcon;
    this.noFingerprintAlertTextView = noFingerprintAlertTextView;
    this.useMasterButton = useMasterButton;
  }

  public final ConstraintLayout getTypedRoot() {
    return rootView;
  }

  public static FingerprintDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached, then adds the root to parent only when attachToParent is true; a
   * null parent with true fails at addView.
   */
  public static FingerprintDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fingerprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks is cancel, fingerprintHint, fingerprintIcon, noFingerprintAlertTextView,
   * use_master_button. For example, with only fingerprintIcon and use_master_button missing, the
   * exception names fingerprintIcon.
   */
  public static FingerprintDialogBinding bind(View rootView) {
    // Breaks out of missingId with the id of the first child view that is absent.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root is cast here, after the cancel lookup. A missing cancel button is therefore
      // reported as a NullPointerException even when the root is not a ConstraintLayout, while
      // with cancel present a wrongly typed root throws ClassCastException before the remaining
      // ids are checked.
      ConstraintLayout fingerprintDialog = (ConstraintLayout) rootView;

      id = R.id.fingerprintHint;
      TextView fingerprintHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fingerprintHint == null) {
        break missingId;
      }

      id = R.id.fingerprintIcon;
      ImageView fingerprintIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.noFingerprintAlertTextView;
      TextView noFingerprintAlertTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noFingerprintAlertTextView == null) {
        break missingId;
      }

      id = R.id.use_master_button;
      Button useMasterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (useMasterButton == null) {
        break missingId;
      }

      // The already-cast root is passed both as rootView and as fingerprintDialog, so the two
      // fields hold one object.
      return new FingerprintDialogBinding(fingerprintDialog, cancel, fingerprintDialog,
          fingerprintHint, fingerprintIcon, noFingerprintAlertTextView, useMasterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
