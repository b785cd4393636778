/*
 * Wraps the filters panel layout. The holder looks up the expandable filters list and the loading
 * progress bar once, and showLoading switches which of the two is visible.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeHelper;

import app.AppGlobals;

/**
 * Holds the views of the filters panel.
 */

public class FiltersPanel
{
	final public ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();
	public final FiltersViewHolder views;

	static {
		AppGlobals globals = AppGlobals.INSTANCE;
	}

	public FiltersPanel(ViewGroup view)
	{
		views = new FiltersViewHolder(view);
	}

	public final void showLoading()
	{
		// GONE, not INVISIBLE, so the hidden list takes no layout space while loading.
		views.loadingProgressBar.setVisibility(View.VISIBLE);
		views.filtersList.setVisibility(View.GONE);
	}

	public final class FiltersViewHolder extends BaseNavPresenter.ViewHolder
	{
		public final ExpandableListView filtersList;
		protected final View loadingProgressBar;

		public FiltersViewHolder(ViewGroup inflate)
		{
			super(inflate);
			filtersList = (ExpandableListView) inflate.findViewById(R.id.filters_list);
			loadingProgressBar = inflate.findViewById(R.id.loading_progressBar);
		}
	}
}
