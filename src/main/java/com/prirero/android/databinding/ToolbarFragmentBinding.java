/*
 * Wraps the toolbar_fragment layout, whose root view is itself the Toolbar, so the binding exposes
 * that one view both as getRoot() and as mainToolbar. inflate creates the layout unattached and
 * passes its root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

public final class ToolbarFragmentBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar mainToolbar;

  private ToolbarFragmentBinding(@NonNull Toolbar rootView, @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFragmentBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView; casting null below would
    // not throw by itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the field is the root itself, and a root of any other type throws
    // ClassCastException.
    Toolbar mainToolbar = (Toolbar) rootView;

    return new ToolbarFragmentBinding((Toolbar) rootView, mainToolbar);
  }
}
