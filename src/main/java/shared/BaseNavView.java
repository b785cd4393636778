/*
 * Base for views tied to a navigation document and its fragment: the constructor links the view
 * into the fragment, and theming, localization and toolbar styling read from the held navDoc.
 * Subclasses supply the view holder, whose progress bar, button container and toolbar may each be
 * null and are cleared on detach, when the fragment reference is dropped too. The fade helpers
 * animate visibility over the platform's short animation time.
 */
package shared;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.EventTheme;
import com.prirero.android.models.navdoc.NavDoc;

import o.PrireRoApplication;

public abstract class BaseNavView<ND extends NavDoc, F extends NavFragment> extends BaseView
{

    /**
     * Platform short animation duration in milliseconds, read once in the constructor and used by
     * both fade helpers.
     */
    private int shortAnimTime;
    public ND navDoc;
    public F fragment;

    public BaseNavView(F fragment, ND navDoc, View view)
    {
        super(fragment, view);
        this.navDoc = navDoc;
        this.fragment = fragment;
        // Runs before any subclass constructor body, so the fragment gets a view whose subclass
        // fields are not yet set.
        fragment.setNavView(this);
        shortAnimTime = PrireRoApplication.instance.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public F getFragment()
    {
        return fragment;
    }

    /** Sets the view up once it is made; subclasses add their own steps. */
    public void initialize()
    {
    }

    /** The event theme, whose colours the view reads by key. */
    public EventTheme getThemeColors()
    {
        return ThemeHelper.getInstance().getTheme();
    }

    public final String localize(String text)
    {
        // Uses the document's own translations as well as its type, while localizeWithType below
        // uses only the type.
        return NavLocalizer.localize(text, navDoc.getType(), navDoc.getI18n());
    }

    public final String localizeWithType(String text)
    {
        return NavLocalizer.localizeDefault(text, navDoc.getType());
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // The holder comes from the subclass and may be null here, so theming stops after the base
        // step.
        if (getViewHolder() == null)
        {
            return;
        }
        if (getViewHolder().navView != null)
        {
            // Tints from the default theme section, not the navDoc-specific one used for the
            // toolbar.
            JsonNode themeNode = ThemeHelper.getInstance().getTheme().getDefault();
            Themer.INSTANCE.applyProgressTint("navigation_bar", getViewHolder().navView, themeNode);
        }
    }

    @Override
    public final void showProgress()
    {
        // A layout without the loading_progressBar id leaves this null, and the call then does
        // nothing.
        if (getViewHolder().navView != null)
        {
            getViewHolder().navView.setVisibility(View.VISIBLE);
        }
    }

    protected final void fadeIn(View view)
    {
        if (view != null && view.getVisibility() != View.VISIBLE)
        {
            // Both helpers share the view's one animator, so a listener left by fadeOut is removed
            // here; otherwise its end callback could set the view GONE just after it fades in.
            view.animate().setListener(null);
            view.setAlpha(0.0F);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0F).setDuration(shortAnimTime);
        }
    }

    protected final void fadeOut(final View target)
    {
        // The view is hidden (GONE) once the fade has finished
        target.animate().alpha(0.0F).setDuration(shortAnimTime).setListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animator)
            {
                target.setVisibility(View.GONE);
            }
        });
    }

    protected final void applyToolbarBackground()
    {
        ViewGroup toolbar = getViewHolder().toolbar;
        if (toolbar != null)
        {
            // Uses the navDoc-specific theme section under the tool_bar key, with Background3 as
            // the contrast colour.
            Themer.INSTANCE.applyViewBackground("tool_bar", getViewHolder().toolbar, ThemeHelper.getInstance().getTheme().getNav(navDoc), ContrastModeColor.Background3);
            // Only an androidx Toolbar gets the extra styling; other view groups get the
            // background alone.
            if (toolbar instanceof Toolbar)
            {
                Themer.INSTANCE.styleToolbar((Toolbar) toolbar);
            }
        }
    }

    @Override
    public void detach()
    {
        super.detach();
        // The fragment is released only when a holder exists; after that getFragment returns null.
        if (getViewHolder() != null)
        {
            getViewHolder().navView = null;
            getViewHolder().buttonContainer = null;
            getViewHolder().toolbar = null;
            fragment = null;
        }
    }

    public abstract ViewHolder getViewHolder();

    public static class ViewHolder extends BaseView.ViewHolder
    {

        /**
         * Field initializers run after super(view) returns, so this relies on the base holder
         * having set rootView.
         */
        public ProgressBar navView = (ProgressBar) rootView.findViewById(R.id.loading_progressBar);
        protected ViewGroup buttonContainer;
        protected ViewGroup toolbar;

        public ViewHolder(View view)
        {
            super(view);
            buttonContainer = (ViewGroup) view.findViewById(R.id.button_container);
            toolbar = (ViewGroup) view.findViewById(R.id.toolbar);
        }
    }
}
