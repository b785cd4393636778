package shared;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the views that a screen builds over its layout: the fragment and root view they belong to,
 * the theming steps that subclasses extend, and the release of both when the screen goes away.
 */
public abstract class BaseView
{

    protected Fragment baseFragment;
    protected View rootView;

    public BaseView(Fragment fragment, View view)
    {
        this.baseFragment = fragment;
        this.rootView = view;
    }

    /** The root view of the screen's layout. */
    public View getNavView()
    {
        return rootView;
    }

    public void applyTheme()
    {
    }

    /** Themes the view again after the theme changed. */
    public void reTheme()
    {
        applyTheme();
    }

    /** Shows the view's data again after it changed. */
    public void refresh()
    {
    }

    public void showProgress()
    {
    }

    public void detach()
    {
        baseFragment = null;
        rootView = null;
    }

    public static class ViewHolder
    {

        public View rootView;

        public ViewHolder(View view)
        {
            this.rootView = view;
        }
    }
}
