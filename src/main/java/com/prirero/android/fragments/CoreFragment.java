/*
 * Base fragment for the app's screens. It optionally wraps a content layout under a toolbar, logs
 * a screen-view analytics event and can log each lifecycle callback. It also runs navigation
 * events by rendering their targets. In onCreate it reads the toolbar, up-icon and home flags from
 * saved state or arguments, and onSaveInstanceState writes them back. onCreate runs before
 * onCreateView, so the flags are ready when inflateFragmentView checks hasToolbar. The toolbar
 * field is set only while a toolbar view exists, and setTitle, inflateMenu and clearMenu do
 * nothing without it.
 */
package com.prirero.android.fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import o.ActionFactory;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.AppComponents;
import o.ViewNameProvider;

import common.AppLog;
import common.TemplateRenderer;
import common.TranslationHelper;

@SuppressWarnings("checkstyle:VisibilityModifier")
public abstract class CoreFragment extends Fragment implements ViewNameProvider {

    /**
     * Log tag used by executeEvents; subclasses such as FilterFragment declare their own, which
     * hides this one.
     */
    protected static final String TAG = CoreFragment.class.getSimpleName();

    /**
     * Non-null only from inflateFragmentView with a toolbar until onDestroyView clears it.
     */
    public Toolbar toolbar;
    public String title;
    /**
     * Defaults to true, then overwritten in onCreate from the "with_toolbar" key when saved state
     * or arguments exist.
     */
    public boolean hasToolbar = true;
    public boolean hasNavIcon = true;
    /**
     * Off by default; a subclass sets it to true to get an AppLog line for every lifecycle
     * callback.
     */
    protected boolean logLifecycle = false;
    /**
     * Changed only by onPictureInPictureModeChanged and read through getIsInPictureInPicture.
     */
    private boolean isInPictureInPicture = false;
    /**
     * Stays 0 with the no-argument constructor, so the default onCreateView then returns no view.
     */
    private int contentLayoutId;

    public boolean isHome = false;

    /**
     * Leaves contentLayoutId at 0, so subclasses using this constructor override onCreateView and
     * pass their layout to inflateFragmentView themselves, as DocumentNavFragment does.
     */
    public CoreFragment() {

    }

    /**
     * Pass the id of the content layout to be inflated into this view
     * This method will inflate your content ID into the correct position of
     * toolbar layout based on if you have a toolbar
     *
     * @param contentLayoutId The resource id of your content
     */
    public CoreFragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("lifecycle onActivityCreated : ");
        // The event is sent from here, once per onActivityCreated call, after the fragment is
        // attached to its activity.
        sendFirebaseAnalytics();
    }

    /**
     * Sends nothing when the fragment has no context or when an override of
     * createFirebaseAnalyticsBundle returns null, so returning null turns the event off.
     */
    private void sendFirebaseAnalytics() {
        Context context = getContext();
        Bundle analyticsBundle = createFirebaseAnalyticsBundle();
        if (context != null && analyticsBundle != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle);
        }
    }

    protected Bundle createFirebaseAnalyticsBundle() {
        Bundle bundle = new Bundle();
        // A screen class, class name of fragment as default, override createFirebaseAnalyticsBundle() to customise
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        return bundle;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        logLifecycle("lifecycle onCreateOptionsMenu : ");
    }

    /**
     * Returns null for id 0. With a toolbar, the toolbar is pinned at the top and the content sits
     * below it down to the parent's bottom. The toolbar also becomes the activity's support action
     * bar, so the host must be an AppCompatActivity.
     */
    protected View inflateFragmentView(LayoutInflater inflater, ViewGroup container, int contentLayoutId) {
        if (contentLayoutId == 0) { return null; }

        if (hasToolbar) {

            // The wrapper is built in code rather than inflated; as a transition group, activity
            // transitions move it as one unit instead of as separate children.
            ConstraintLayout viewGroup = new ConstraintLayout(requireContext());
            viewGroup.setId(R.id.fragment_toolbar_layout_id);
            // Plain ViewGroup.LayoutParams are used because the type of the eventual parent isn't
            // known here.
            viewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.setTransitionGroup(true);

            // Inflated with a null root, so the layout's own root layout params are dropped and
            // replaced just below.
            toolbar = (Toolbar) inflater.inflate(R.layout.toolbar_fragment, null);
            // A fixed id is needed because the content view constrains its top to the toolbar's
            // bottom by this id.
            toolbar.setId(R.id.fragment_toolbar_id);

            ConstraintLayout.LayoutParams toolbarParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            toolbarParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            toolbar.setLayoutParams(toolbarParams);
            setupToolbarColor(toolbar);

            viewGroup.addView(toolbar);

            View contentView = inflater.inflate(contentLayoutId, null);
            // MATCH_CONSTRAINT height between the toolbar's bottom and the parent's bottom makes
            // the content fill exactly the height the toolbar leaves.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            params.topToBottom = toolbar.getId();
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            contentView.setLayoutParams(params);
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).setTransitionGroup(true);
            }
            viewGroup.addView(contentView);

            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);

            // Tinting follows setDisplayHomeAsUpEnabled, which is where the navigation icon gets
            // set.
            Themer.INSTANCE.applyNavigationIconTint(toolbar);

            // Starts with an empty title; subclasses call setTitle(String) to show a real one.
            setTitle();

            return viewGroup;

        }

        else {

            // Without a toolbar, the container supplies layout params but attachToRoot is false,
            // leaving attachment to the fragment manager.
            return inflater.inflate(contentLayoutId, container, false);

        }
    }

    /**
     * Contrast mode is any appearance other than Default; it takes colors from the contrast
     * palette, otherwise from the theme's "navigation_bar" directives. Fallbacks differ: the title
     * falls back to white from the theme but to black in contrast mode.
     */
    protected void setupToolbarColor(Toolbar toolbar) {

        ThemeHelper helper = ThemeHelper.getInstance();
        ContrastModeHelper contrastModeHelper = AppComponents.getContrastModeHelper();
        boolean contrastMode = contrastModeHelper.getAppearance() != com.prirero.android.helpers.ContrastModeHelper.Appearance.Default;
        JsonNode navThemeDirectives = helper.getDefaultTheme().getDefault().path("navigation_bar");
        Themer.INSTANCE.cacheBackgroundColor(navThemeDirectives);
        toolbar.setBackgroundColor(contrastMode
                ? contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.WHITE)
                : helper.parseColor(navThemeDirectives.path("background_color").asText(), Color.WHITE));
        toolbar.setTitleTextColor(contrastMode
                ? contrastModeHelper.colorOrDefault(ContrastModeColor.Primary, Color.BLACK)
                : helper.parseColor(navThemeDirectives.path("title").path("font_color").asText(),
                Color.WHITE));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("lifecycle onAttach : ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("lifecycle onCreate : ");
        // Saved state wins over arguments, so flags restored after recreation replace the values
        // the fragment was first created with. Missing keys default to toolbar on, up icon on and
        // not home.
        if (savedInstanceState != null) {
            hasToolbar = savedInstanceState.getBoolean("with_toolbar", true);
            hasNavIcon = savedInstanceState.getBoolean("show_nav_back", true);
            isHome = savedInstanceState.getBoolean("is_home", false);
        }

        else if (getArguments() != null) {
            hasToolbar = getArguments().getBoolean("with_toolbar", true);
            hasNavIcon = getArguments().getBoolean("show_nav_back", true);
            isHome = getArguments().getBoolean("is_home", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("lifecycle onCreateView : " + this);
        // Uses the id given to the constructor; with 0 this returns null and the fragment has no
        // view.
        return inflateFragmentView(inflater, container, contentLayoutId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("lifecycle onViewCreated : " + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("lifecycle onStart : ");
    }


    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("lifecycle onResume : ");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("lifecycle onPause : ");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("lifecycle onStop : ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("lifecycle onDestroyView : ");
        // Dropping the reference keeps the destroyed view from being held while the fragment sits
        // on the back stack. Until the next view exists, menu and title calls do nothing.
        if (toolbar != null)
        {
            clearMenu();
            toolbar.setOnClickListener(null);
            toolbar = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate for the flags to survive recreation.
        outState.putBoolean("with_toolbar", hasToolbar);
        outState.putBoolean("show_nav_back", hasNavIcon);
        outState.putBoolean("is_home", isHome);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("lifecycle onDestroy : ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("lifecycle onDetach : ");
    }

    /**
     * The "%s%s" format joins the label with the fragment's toString, for example "lifecycle
     * onStart : " followed by the fragment.
     */
    private void logLifecycle(String arg) {
        if (logLifecycle) {
            AppLog.logFormat("%s%s", arg, this);
        }
    }

    @Override
    public String getViewName() {
        // An empty name by default; subclasses override it to report a real one.
        return "";
    }

    public TranslationHelper getTrHelper() {
        return AppComponents.getTrHelper();
    }

    public ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    public void executeEvents(List<NavEvent> events, RenderValues values) {
        executeEvents(events, null, values);
    }

    /**
     * A null list does nothing, and null entries are skipped. A null filter matches every type.
     * Each event runs in its own try, so a failing one is logged and the loop goes on to the next.
     * If the rendered target parses to a URI with a scheme, it runs as a URL action. Otherwise the
     * "action" map from values is executed and the rendered target is not used.
     */
    public void executeEvents(List<NavEvent> events, NavEvent.NavEventType filter, RenderValues values) {
        if (events == null) { return; }

        for (NavEvent event : events) {
            if (event != null && (filter == null || event.getType() == filter)) {
                try {
                    String target = TemplateRenderer.render(event.getTarget(), values);
                    if (Uri.parse(target).getScheme() != null) {
                        ActionFactory.forUrl(target).build().execute(this);
                    } else {
                        ActionFactory.forAction((Map) values.get("action")).build().execute(this);
                    }
                } catch (Exception e) {
                    AppLog.error(TAG, "Unable to execute event!", e);
                }
            }
        }
    }

    /**
     * Resets the toolbar title to an empty string.
     */
    public void setTitle() {
        setTitle("");
    }

    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Wraps the activity in themeId and clones the inflater for it, so this layout resolves
     * attributes against that theme while the fragment's own inflater is left unchanged.
     */
    protected View inflateThemedView(ViewGroup outerView, LayoutInflater inflater,
                                                 int contentViewId, int themeId, boolean attachToRoot) {

        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getActivity(), themeId);
        LayoutInflater layoutInflater = inflater.cloneInContext(contextWrapper);
        return layoutInflater.inflate(contentViewId, outerView, attachToRoot);
    }

    /**
     * True only while the fragment is added and not detached.
     */
    public boolean isActive() {
        return isAdded() && !isDetached();
    }

    /**
     * Returns the whole default-theme node, not the "navigation_bar" child that setupToolbarColor
     * reads.
     */
    protected JsonNode getNavThemeDirectives() {
        return ThemeHelper.getInstance().getDefaultTheme().getDefault();
    }

    /**
     * Hides the custom view rather than removing it, and does nothing without an activity, action
     * bar or custom view.
     */
    protected void clearCustomActionBar() {

        AppCompatActivity actionBarActivity = ((AppCompatActivity) getActivity());
        if (actionBarActivity != null) {

            ActionBar supportActionBar = actionBarActivity.getSupportActionBar();
            if (supportActionBar != null && supportActionBar.getCustomView() != null) {

                supportActionBar.getCustomView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null when the fragment has no activity.
     */
    public FragmentManager getActivityFragmentManager() {
        return getActivity() == null ? null : getActivity().getSupportFragmentManager();
    }

    /**
     * Toolbar.inflateMenu appends to the existing menu, so callers clear it first to avoid
     * duplicate items; returns null when there is no toolbar.
     */
    protected Menu inflateMenu(int menuId) {
        if (toolbar == null) { return null; }
        toolbar.inflateMenu(menuId);
        return toolbar.getMenu();
    }

    public void clearMenu() {
        if (toolbar != null) toolbar.getMenu().clear();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Stored so subclasses can check the current mode through getIsInPictureInPicture.
        isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }
}
