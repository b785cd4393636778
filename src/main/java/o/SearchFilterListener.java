/*
 * When an Android Filter finishes, this listener calls the static performSearch helper with the
 * captured NewMessageNavFragment.
 */
package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment;
import com.prirero.android.fragments.conversation.NewMessageNavFragment$performSearchOnServer$1;

public final class SearchFilterListener implements Filter.FilterListener {
  private NewMessageNavFragment fragment;

  @Override
  public final void onFilterComplete(int count) {
    // The count argument is ignored, so the search also runs when filtering matched nothing.
    NewMessageNavFragment$performSearchOnServer$1.performSearch(this.fragment);
  }

  public SearchFilterListener(NewMessageNavFragment fragment) {
    this.fragment = fragment;
  }
}
