/*
 * Binds the feed_admin_button layout, a LinearLayout root that holds an image and a label. inflate
 * builds the tree and passes the root to bind, which finds both children by id and either returns
 * a complete binding or throws a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class FeedAdminButtonBinding {
  private final LinearLayout rootView;

  public final ImageView feedModeratorActionImage;

  public final TextView feedModeratorActionLabel;

  public final View getRoot() {
    return getTypedRoot();
  }

  private FeedAdminButtonBinding(LinearLayout rootView,
      ImageView feedModeratorActionImage, TextView feedModeratorActionLabel) {
    this.rootView = rootView;
    this.feedModeratorActionImage = feedModeratorActionImage;
    this.feedModeratorActionLabel = feedModeratorActionLabel;
  }

  public final LinearLayout getTypedRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout parameters from a container and stays detached.
   */
  public static FeedAdminButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedAdminButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_admin_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * feedModeratorActionImage is checked before feedModeratorActionLabel, so if both are absent the
   * exception names the image's id. The root is cast to LinearLayout only after both children are
   * found.
   */
  public static FeedAdminButtonBinding bind(View rootView) {
    // Breaks out of missingId with the id of the first child view that is absent.
    int id;
    missingId: {
      id = R.id.feedModeratorActionImage;
      ImageView feedModeratorActionImage =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (feedModeratorActionImage == null) {
        break missingId;
      }

      id = R.id.feedModeratorActionLabel;
      TextView feedModeratorActionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedModeratorActionLabel == null) {
        break missingId;
      }

      return new FeedAdminButtonBinding((LinearLayout) rootView, feedModeratorActionImage,
          feedModeratorActionLabel);
    }
    // Maps the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
