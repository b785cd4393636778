/*
 * Binds the views of a loading layout, styles them from the theme node for the given NavDoc, and
 * exposes show and hide calls for the indeterminate bar and the circular progress bar. Two
 * translated labels and a number format fixed at one fraction digit are prepared once at
 * construction.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.prirero.android.R;
import com.prirero.android.fragments.LoadingFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

import java.text.NumberFormat;

public class LoadingScreen {
    public final LoadingFragment fragment;

    /**
     * Translated once when the instance is created, so a later locale change does not alter it.
     */
    private final String downloadedKey =
            Localization.getInstance().translate("downloading_nav.downloaded");
    private final String ofKey =
            Localization.getInstance().translate("downloading_nav.of");

    private final NavDoc navDoc;
    private final NumberFormat decimalFormat;
    public final LoadingViews views;

    public final class LoadingViews {
        protected final ViewGroup container;
        public final TextView titleText;

        final TextView progressText;
        public final MaterialButton cancelButton;

        protected final ProgressBar progressBar;
        protected final ProgressBar loadingProgressBar;

        /**
         * Explicit reference to the enclosing screen instance.
         */
        private LoadingScreen outer = LoadingScreen.this;

        /**
         * Each view comes from its id in the container; progressBar must exist because setProgress
         * is called on it at once, while loadingProgressBar is null-checked later.
         */
        public LoadingViews(ViewGroup container) {
            progressBar = (ProgressBar) container.findViewById(R.id.definite_circle_bar);
            this.container = container;
            progressBar.setProgress(0);

            titleText = (TextView) container.findViewById(R.id.loading_title);
            progressText = (TextView) container.findViewById(R.id.progress_text);
            cancelButton = (MaterialButton) container.findViewById(R.id.cancel_button);
            loadingProgressBar = (ProgressBar) container.findViewById(R.id.loading_progressBar);
        }
    }

    public LoadingScreen(LoadingFragment loadingFragment, NavDoc navDoc, ViewGroup container) {
        fragment = loadingFragment;
        this.navDoc = navDoc;
        // Uses the default-locale number format, so 3 prints as 3.0, or as 3,0 where the comma is
        // the decimal mark.
        decimalFormat = NumberFormat.getInstance();
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setMinimumFractionDigits(1);
        // The views must be bound before theming, because the Themer calls below style them.
        views = new LoadingViews(container);
        JsonNode loadingNav = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        Themer.INSTANCE.applyViewBackground("content_view", views.container, loadingNav, null);
        Themer.INSTANCE.applyTextStyle("title", views.titleText, loadingNav, null);
        Themer.INSTANCE.applyTextStyle("subtitle", views.progressText, loadingNav, null);
        Themer.INSTANCE.applyButtonStyle("button", views.cancelButton, loadingNav);

        // The indeterminate bar is tinted only for indeterminate fragments, and from the default
        // theme node rather than the nav node.
        if (fragment.isIndeterminate()) {
            JsonNode theme = ThemeHelper.getInstance().getTheme().getDefault();
            Themer.INSTANCE.applyProgressTint("navigation_bar", views.loadingProgressBar, theme);
        }
    }

    public final void showLoadingBar() {
        // A missing view makes this call do nothing.
        if(views.loadingProgressBar != null) {
            views.loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoadingBar() {
        if(views.loadingProgressBar != null) {
            views.loadingProgressBar.setVisibility(View.GONE);
        }
    }

    public final void showCircleProgress() {
        // No null check here, because the constructor has already dereferenced progressBar.
        views.progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideCircleProgress() {
        views.progressBar.setVisibility(View.GONE);
    }
}
