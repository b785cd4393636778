/*
 * Binds the views of the new-message screen into one holder. inflate builds the view tree and
 * hands its root to bind, which finds the action edit text and the autocomplete container by id
 * and stores them with the root. If either child is absent, bind throws a NullPointerException
 * naming that id, so a caller gets either a binding whose fields are all non-null or no binding at
 * all.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import com.prirero.android.ui.views.PrireRoEditText;
import androidx.viewbinding.ViewBindings;
import o.ActionEditText;


public final class FragmentNewMessageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionEditText actionEditText;

  @NonNull
  public final PrireRoEditText autocompleteContainer;

  @NonNull
  public final ScrollView newMessageSV;

  private FragmentNewMessageBinding(@NonNull ScrollView rootView,
      @NonNull ActionEditText actionEditText, @NonNull PrireRoEditText autocompleteContainer,
      @NonNull ScrollView newMessageSV) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.autocompleteContainer = autocompleteContainer;
    this.newMessageSV = newMessageSV;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater stays false so that it returns the layout's own root rather
    // than the parent. A non-null parent still supplies the layout params, and attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.fragment_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMessageBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.action_edit_text;
      ActionEditText actionEditText = (ActionEditText) ViewBindings.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.autocompleteContainer;
      PrireRoEditText autocompleteContainer = (PrireRoEditText) ViewBindings.findChildViewById(rootView, id);
      if (autocompleteContainer == null) {
        break missingId;
      }

      // The root itself is stored as newMessageSV, so getRoot() and newMessageSV are the same
      // ScrollView. A root of another type fails this cast with ClassCastException, but only after
      // both child lookups have passed.
      ScrollView newMessageSV = (ScrollView) rootView;

      return new FragmentNewMessageBinding((ScrollView) rootView, actionEditText,
          autocompleteContainer, newMessageSV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
