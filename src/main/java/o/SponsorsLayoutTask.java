/*
 * Each run advances to the next entry of the config's "sponsors.images" list, wrapping with the
 * modulo of its size, and loads that image through Glide. The drawables are cached per list
 * position. It then posts to the main thread to size, centre and show the presenter's sponsors
 * view. index starts at -1, so the first run shows entry 0. The Glide load blocks until the bitmap
 * is ready, so run belongs on a background thread.
 */
package o;

import common.ErrorReporter;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.widget.RelativeLayout;

import app.ImageLoader;
import app.ImageSignatureConfig;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.CouchTyper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;

public final class SponsorsLayoutTask implements Runnable {
    private int index;
    private Map<Integer, BitmapDrawable> drawableCache;
    private JsonNode config;
    private LoadingPresenter presenter;

    public SponsorsLayoutTask(LoadingPresenter loadingPresenter, JsonNode config) {
        this.presenter = loadingPresenter;
        this.config = config;
        this.drawableCache = new HashMap<Integer, BitmapDrawable>();
        this.index = -1;
    }

    @Override
    public final void run() {
        DeniedReason deniedReason = DeniedReason.DEFAULT;
        ++this.index;
        Display display = this.presenter.getFragment().getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int shortSide = point.x;
        int longSide = point.y;
        // path on a missing node yields an empty text, so an absent margin_top skips the tracking
        // call.
        String marginTop = this.config.path("sponsors").path("margin_top").asText();
        if (marginTop != null && !marginTop.isEmpty()) {
            CouchTyper.trackMarginTop(marginTop);
        }
        // Swapping makes the sizes independent of orientation.
        if (shortSide > longSide) {
            int swap = shortSide;
            shortSide = longSide;
            longSide = swap;
        }
        // Sponsor image is 80% of the short side wide at a 16:10 ratio, pushed down to the bottom of the long side.
        int imageWidth = (int) Math.round((double) shortSide * 0.8);
        // Example: a 1080x1920 display gives width 864, height 540 and top margin 1380, so the
        // image's bottom meets the long edge.
        int imageHeight = Math.round(10.0f * (float) imageWidth / 16.0f);
        int topMargin = Math.round(longSide - imageHeight);
        JsonNode sponsorImageUrls = this.config.path("sponsors").path("images");
        // An absent or empty list ends the run after index has already advanced.
        if (sponsorImageUrls == null || sponsorImageUrls.size() == 0) {
            return;
        }
        sponsorImageUrls.path(this.index % sponsorImageUrls.size());
        BitmapDrawable drawable;
        try {
            if (sponsorImageUrls.get(this.index % sponsorImageUrls.size()) == null) {
                throw new NotImplementedException("We need to understand and fix this logic.");
            }
            // The key is the wrapped position, so each list entry is fetched at most once per task
            // instance.
            drawable = this.drawableCache.get(this.index % sponsorImageUrls.size());
            // An image is loaded on the first run that shows it and kept for the later rounds.
            if (drawable == null) {
                String url = ImageLoader.resolveUrl(sponsorImageUrls.get(this.index % sponsorImageUrls.size()).asText(), ImageSignatureConfig.INSTANCE.currentSignature(), false);
                drawable = new BitmapDrawable(this.presenter.getFragment().getResources(), Glide.with(this.presenter.getFragment().getActivity()).asBitmap().load(url).submit().get());
                this.drawableCache.put(this.index % sponsorImageUrls.size(), drawable);
            }
        }
        catch (Exception e) {
            // Lookup and load failures are reported and end this run without touching the view.
            ErrorReporter.report(e);
            return;
        }
        drawable.setDither(true);
        // View changes must happen on the main thread; the lambda captures the computed sizes and
        // drawable.
        new Handler(Looper.getMainLooper()).post(() -> {
            // -2 is WRAP_CONTENT, replaced below by the explicit size; rule 14 is
            // CENTER_HORIZONTAL.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            layoutParams.setMargins(0, topMargin, 0, 0);
            layoutParams.addRule(14);
            this.presenter.views.sponsors.setLayoutParams(layoutParams);
            this.presenter.views.sponsors.setImageDrawable(drawable);
            this.presenter.views.sponsors.setVisibility(0);
        });
    }
}
