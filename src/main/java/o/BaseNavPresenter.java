/*
 * Gives a fragment's presenter shared access to its owning CoreFragment, its root view, the theme
 * helper and the injected roots, and shows short messages for it. A message goes to a visible
 * bottom navigation fragment unless the fragment is a fullscreen NavFragment. Otherwise a Snackbar
 * is made on the presenter's own view. Subclasses override the empty lifecycle hooks and send
 * lists of nav events through NavEventDispatcher. detach clears the fragment and view, so it must
 * follow the last call that uses them.
 */
package o;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import common.AppLog;

/**
 * This class takes care of the standard procedures of a 'view holder'/'presenter' separating view/resource handling to a separate
 * class.
 */

public abstract class BaseNavPresenter
{
	/**
	 * Tag used when logging nav events that fail to dispatch.
	 */
	protected static final String LOG_TAG = "CoreFragmentView";

	// Reference to our parent fragment.
	private CoreFragment fragment;

	public final ThemeHelper themeHelper = ThemeHelper.getInstance();
	protected final RootsProvider roots = Injection.INSTANCE.getRoots();

	/**
	 * Anchor view for directly shown Snackbars; detach sets it to null.
	 */
	public View navView;

	/**
	 * Only Snackbars made here are kept; messages handed to the bottom bar leave this unchanged.
	 */
	public Snackbar pendingMessage = null;

	public BaseNavPresenter(CoreFragment fragment, View view)
	{
		this.fragment = fragment;
		this.navView = view;

		// A null view is accepted; it is then simply not made clickable.
		if (view != null) {
			view.setClickable(true);
		}
	}

	public final void showMessage(final String message, final int duration)
	{
		showMessageInternal(message, duration);
	}

	private void showMessageInternal(final String message, final int duration)
	{
		// When the fragment is not visible the message is dropped, not queued.
		if (!fragment.isVisible()) {
			return;
		}

		final Injection globals = Injection.INSTANCE;
		// A fullscreen NavFragment skips the bottom bar, so the message falls through to a
		// Snackbar on navView.
		if (getFragment() instanceof NavFragment && ((NavFragment) getFragment()).getNavDoc().isFullscreen()) {
			// don't display transient over full coverage views
		} else {
			// Looks up the bottom bar by the tag "bottom_navigation" in the activity's fragment
			// manager.
			BottomNavigationNavFragment bottomNavigationNavFragment = (BottomNavigationNavFragment) getFragment().getActivityFragmentManager().findFragmentByTag("bottom_navigation");
			if (bottomNavigationNavFragment != null && bottomNavigationNavFragment.isVisible()) {
				bottomNavigationNavFragment.displaySnackbar(message, duration, null);
				return;
			}
		}

		Snackbar transientMessage = Snackbar.make(navView, message, duration);
		pendingMessage = transientMessage;

		transientMessage.show();
	}

	protected final void executeNavEvents(final List<NavEvent> navEvents, RenderValues rv)
	{
		for (NavEvent navEvent : navEvents) {
			try {
				// requireContext throws if the fragment is not attached; the catch below logs that
				// and the loop moves on to the next event.
				NavEventDispatcher.dispatchTarget(rv, fragment.requireContext(), navEvent.getTarget());
			}
			catch (Exception e) {
				AppLog.e(LOG_TAG, "Unable to execute nav event: " + navEvent.getTarget(), e);
			}
		}
	}

	public final ThemeHelper getThemeHelper()
	{
		return themeHelper;
	}

	public final RootsProvider roots()
	{
		return roots;
	}

	public final View getNavView()
	{
		return navView;
	}

	public CoreFragment getFragment()
	{
		return fragment;
	}

	/**
	 * Get the parent fragment manager
	 */
	protected final FragmentManager parentFragmentManager()
	{
		return fragment.getParentFragmentManager();
	}

	protected final FragmentManager childFragmentManager()
	{
		return fragment.getChildFragmentManager();
	}

	public void detach()
	{
		// After this call, showMessage and executeNavEvents dereference a null fragment.
		fragment = null;
		navView = null;
	}

	public void onStart()
	{

	}

	protected void onResume()
	{

	}

	public void onStop()
	{

	}

	/**
	 * Base for holders that keep a reference to their root view.
	 */
	public static abstract class ViewHolder
	{
		public final View view;

		public ViewHolder(final View view)
		{
			this.view = view;
		}
	}
}
