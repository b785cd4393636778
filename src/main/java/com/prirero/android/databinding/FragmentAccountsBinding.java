/*
 * Exposes six required views of fragment_accounts, among them a Toolbar and an ImageView, as typed
 * final fields on one object. The inflate overloads turn the resource into a view tree, attach it
 * to a parent only on request, and pass the root to bind. bind looks up each id in order and
 * builds the object only when all are present; the first missing id ends the search and is
 * reported by name in a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Typed handles on the views of fragment_accounts, rooted at an ConstraintLayout. Ids in R use
 * snake_case, and each field is its camelCase form.
 */
public final class FragmentAccountsBinding {
  /**
   * Held privately; getRootView returns it as a ConstraintLayout and getRoot returns it as a View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This Toolbar is the androidx.appcompat class, so the view under account_toolbar must be of
   * that class, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar accountToolbar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout eventContent;

  @NonNull
  public final TextView installedTitle;

  @NonNull
  public final TextView title;

  /**
   * Delegates to getRootView, so both methods return the same instance.
   */
  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private FragmentAccountsBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar accountToolbar,
      @NonNull ImageView appIcon, @NonNull LinearLayout content,
      @NonNull LinearLayout eventContent, @NonNull TextView installedTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accountToolbar = accountToolbar;
    this.appIcon = appIcon;
    this.content = content;
    this.eventContent = eventContent;
    this.installedTitle = installedTitle;
    this.title = title;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and never attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent still lets it create the
    // root's layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_accounts, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.account_toolbar;
      Toolbar accountToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (accountToolbar == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.event_content;
      LinearLayout eventContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventContent == null) {
        break missingId;
      }

      id = R.id.installed_title;
      TextView installedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (installedTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be an ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentAccountsBinding((ConstraintLayout) rootView, accountToolbar, appIcon, content,
          eventContent, installedTitle, title);
    }
    // Only a break reaches this line, and id then holds the failed lookup, such as
    // R.id.event_content when that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
