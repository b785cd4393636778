/*
 * Wraps the block_toggle layout in typed fields: a RelativeLayout root holding a checkbox, a
 * switch, a title and a subtitle. Callers either use inflate, which builds the view tree and then
 * hands it to bind, or call bind on a tree that is already inflated. bind looks up all four
 * children by id. It then either returns a binding that holds every one of them or throws, naming
 * the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import android.widget.CheckBox;
import androidx.appcompat.widget.SwitchCompat;


public final class BlockToggleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox toggleCheckbox;

  @NonNull
  public final TextView toggleSubtitle;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView toggleTitle;

  private BlockToggleBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox toggleCheckbox, @NonNull TextView toggleSubtitle,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView toggleTitle) {
    this.rootView = rootView;
    this.toggleCheckbox = toggleCheckbox;
    this.toggleSubtitle = toggleSubtitle;
    this.toggleSwitch = toggleSwitch;
    this.toggleTitle = toggleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // done separately below. When attachToParent is true the parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.block_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockToggleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order checkbox, subtitle, switch, title. If both the subtitle and the
      // title are absent, id is set to the subtitle and the error names only that one.
      CheckBox toggleCheckbox = ViewBindings.findChildViewById(rootView, R.id.toggleCheckbox);
      if (toggleCheckbox == null) {
        id = R.id.toggleCheckbox;
        break missingId;
      }
      TextView toggleSubtitle = ViewBindings.findChildViewById(rootView, R.id.toggleSubtitle);
      if (toggleSubtitle == null) {
        id = R.id.toggleSubtitle;
        break missingId;
      }
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, R.id.toggleSwitch);
      if (toggleSwitch == null) {
        id = R.id.toggleSwitch;
        break missingId;
      }
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, R.id.toggleTitle);
      if (toggleTitle == null) {
        id = R.id.toggleTitle;
        break missingId;
      }
      // The root is cast only after all four children are found, so a missing child is reported
      // before a root of the wrong class can raise ClassCastException.
      return new BlockToggleBinding((RelativeLayout) rootView, toggleCheckbox, toggleSubtitle,
          toggleSwitch, toggleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
