/*
 * Drives a loading screen made of a splash background, a loading label, a spinner and a horizontal
 * progress bar, all styled from the theme's "instantiation_nav" config. The constructor binds the
 * views, sets the localized loading text, starts the background image load and applies the theme.
 * Once the background image is loaded, its callback reapplies the theme and shows the horizontal
 * bar, provided the fragment still has an activity. onReload repeats the background load after the
 * base reload, and the loading box's top margin is derived from the display height.
 */
package o;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoadingPresenter extends BaseLoadingPresenter {
    /**
     * Single-thread scheduled executor created per presenter and exposed to other classes.
     */
    public ScheduledExecutorService executor;
    private Display display;
    protected LoadingViews views;

    public final class LoadingViews extends BaseLoadingPresenter.ViewHolder {
        protected final LinearLayout loadingView;
        public final SplashImageView splash;
        public final ImageView sponsors;
        protected final ProgressBar progressBar;
        protected final TextView textView;
        protected final HorizontalProgressBar horizontalProgress;

        public LoadingViews(View anchor) {
            super(anchor);
            this.loadingView = anchor.findViewById(R.id.loading_view);
            this.splash = anchor.findViewById(R.id.splash);
            this.sponsors = anchor.findViewById(R.id.sponsors);
            this.progressBar = anchor.findViewById(R.id.progress_loading);
            this.textView = anchor.findViewById(R.id.text_loading);
            this.horizontalProgress = anchor.findViewById(R.id.activation_horizontal_progress);
        }
    }

    public LoadingPresenter(CoreFragment coreFragment, View anchor) {
        super(coreFragment, anchor);
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.display = this.getFragment().getActivity().getWindowManager().getDefaultDisplay();
        // A holder that already exists is kept; otherwise the views are bound from the base
        // class's navView.
        if (this.views == null) {
            this.views = new LoadingViews(this.navView);
        }
        this.views.textView.setText(this.getStrings().get("general.loading_data"));
        this.loadBackground();
        this.applyTheme();
    }

    @Override
    public final void showLoading() {
        // 0 is View.VISIBLE.
        this.views.horizontalProgress.setVisibility(0);
    }

    public final void setTitle(String title) {
        this.views.textView.setText(title);
    }

    @Override
    public final void applyTheme() {
        JsonNode nav = this.getThemeHelper().getConfig().getNav("instantiation_nav");
        this.views.splash.setAlreadyRendered(false);
        Themer.applyTextStyle("title", this.views.textView, nav, null);
        Themer.applyHorizontalProgressStyle("progress_view", this.views.horizontalProgress, nav);
        Themer.applyRoundedBackground("loading_view", this.views.loadingView, nav);
        Themer.applyProgressTint("activity_indicator", this.views.progressBar, nav);
        // Positioning runs after styling, and only then is the loading box made visible.
        this.positionLoadingView();
        this.views.loadingView.setVisibility(0);
    }

    @Override
    public final void onReload() {
        super.onReload();
        this.loadBackground();
    }

    private void loadBackground() {
        DeniedReason deniedReason = DeniedReason.DEFAULT;
        this.views.splash.setTag(R.id.animate_image, Integer.valueOf(200));
        ThemeHelper themeHelper = this.getThemeHelper();
        SplashImageView splashImageView = this.views.splash;
        Runnable runnable = () -> {
            // The image can finish loading after the fragment has lost its activity, in which case
            // the theme is not reapplied.
            if (this.getFragment().getActivity() != null) {
                this.applyTheme();
                this.views.horizontalProgress.setVisibility(0);
            }
        };
        themeHelper.loadBackgroundImage("background_phone.png", null, splashImageView, themeHelper.eventTheme, runnable);
    }

    private void positionLoadingView() {
        JsonNode nav = this.getThemeHelper().getConfig().getNav("instantiation_nav");
        Point point = new Point();
        this.display.getSize(point);
        // The display height in pixels is passed so Themer can derive the loading box's top margin
        // from the config.
        Themer.applyTopMargin("loading_view", this.views.loadingView, nav, point.y);
    }
}
