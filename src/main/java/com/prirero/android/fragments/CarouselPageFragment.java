/*
 * Renders one carousel page: an image plus an optional title and three captions, placed at the
 * top, at the golden ratio of the image height, and at the bottom. onCreateView reads the texts
 * and the image path from the fragment arguments and fills only the non-empty texts. It then loads
 * the image asynchronously and applies any directives set beforehand with setDirectives. The
 * owning carousel toggles the text views with showData and hideData. It can also attach a tap
 * action that fires a nav document's LastPageTap events.
 */
package com.prirero.android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import app.ImageLoader;
import common.AppLog;

public class CarouselPageFragment extends Fragment {

    ImageView imageView;

    TextView captionGolden;

    protected static final String TAG = CarouselPageFragment.class.getSimpleName();

    private String imgPath, imageTitle, imageCaptionTop, imageCaptionGolden, imageCaptionBottom;

    private TextView title, captionTop, captionBottom;


    // this is a PARSED JsonNode, not a filepath or url
    private JsonNode mDirectives;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the page layout.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_carousel_page, container, false);

        imageView = (ImageView) rootView.findViewById(R.id.image);
        title = (TextView) rootView.findViewById(R.id.title);
        captionTop = (TextView) rootView.findViewById(R.id.caption_top);
        captionGolden = (TextView) rootView.findViewById(R.id.caption_golden);
        captionBottom = (TextView) rootView.findViewById(R.id.caption_bottom);

        // getArguments must be non-null here. A missing key yields null, which TextUtils.isEmpty
        // treats like an empty string, so that view is left untouched.
        imageTitle = getArguments().getString("title");
        imageCaptionTop = getArguments().getString("caption_top");
        imageCaptionGolden = getArguments().getString("caption_golden");
        imageCaptionBottom = getArguments().getString("caption_bottom");
        imgPath = getArguments().getString("img");

        if (!TextUtils.isEmpty(imageTitle)) {
            title.setText(imageTitle);
        }
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setText(imageCaptionTop);
        }
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setText(imageCaptionGolden);
        }
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setText(imageCaptionBottom);
        }

        // The resize runs later through imageView.post, not inside the callback itself, and reads
        // the view's size at that point.
        ImageLoader.loadImage(imgPath, imageView, new ImageLoader.ImageLoadListener() {
            @Override
            public final void onLoadingComplete(Drawable bitmap) {
                imageView.post(() -> {
                    //size the parent layout to the loaded image
                    ((View) imageView.getParent()).getLayoutParams().width = imageView.getWidth();
                    ((View) imageView.getParent()).getLayoutParams().height = imageView.getHeight();
                    if (!TextUtils.isEmpty(imageCaptionGolden)) {
                        //place the golden caption at the golden ratio of the image height
                        double GOLDEN_RATIO = 0.62;
                        // Worked example: an image 500 px tall gives a top margin of (int)(500 *
                        // 0.62) = 310 px, because the cast truncates. This margin needs
                        // RelativeLayout params on the caption, or the cast throws.
                        RelativeLayout.LayoutParams goldenLayoutParams = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
                        goldenLayoutParams.setMargins(0, (int) (imageView.getHeight() * GOLDEN_RATIO), 0, 0);
                        captionGolden.setLayoutParams(goldenLayoutParams);
                    }
                });
            }
        });

        // Directives are applied only if they were set before the view was created.
        if (mDirectives != null) {
            themeViews(mDirectives);
        }

        return rootView;
    }

    /**
     * Shows only the views that received non-empty text; views with empty text keep whatever
     * visibility the layout gives them.
     */
    public void showData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title becomes INVISIBLE and keeps its space, while the captions become GONE and free
     * theirs. Views with empty text are not touched.
     */
    public void hideData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called after onCreateView, since imageView is assigned there. Each tap runs the nav
     * document's LastPageTap events through the given fragment with empty render values.
     */
    public void addOnTapAction(NavFragment fragment, NavDoc navDoc) {
        imageView.setOnClickListener(v -> fragment.executeEvents(navDoc.getNavEventSpecs(), NavEvent.NavEventType.LastPageTap, new RenderValues()));
    }

    /**
     * Applies text styles and caption alignments from the given directives.
     * Override to style further elements.
     *
     * @param itemConfig the parsed directives
     */
    protected void themeViews(JsonNode itemConfig) {

        // The title is styled from the root of the directives and each caption from its own
        // sub-node, all under the title key.
        Themer.INSTANCE.applyTextStyle("title", title, itemConfig, null);
        Themer.INSTANCE.applyTextStyle("title", captionTop, itemConfig.get("header_view"), null);
        Themer.INSTANCE.applyTextStyle("title", captionGolden, itemConfig.get("content_view"), null);
        Themer.INSTANCE.applyTextStyle("title", captionBottom, itemConfig.get("footer_view"), null);


        // Each lookup walks view, then title, then alignment. A missing node makes a get return
        // null and the next call throw, which is caught and logged, so that caption keeps its
        // alignment. Only left and right add a rule; any other value leaves the params unchanged.
        try {
            String position = itemConfig.get("header_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionTop.getLayoutParams();
            if (position.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (position.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionTop.setLayoutParams(params);
        } catch (Exception e) {
            AppLog.logArray(new Object[]{TAG, "No alignment for top caption"}, 530537320, -530537320, (int) System.currentTimeMillis());
        }

        try {
            String position = itemConfig.get("content_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
            if (position.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (position.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionGolden.setLayoutParams(params);
        } catch (Exception e) {
            AppLog.logArray(new Object[]{TAG, "No alignment for golden caption"}, 530537320, -530537320, (int) System.currentTimeMillis());
        }

        try {
            String position = itemConfig.get("footer_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionBottom.getLayoutParams();
            if (position.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (position.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionBottom.setLayoutParams(params);
        } catch (Exception e) {
            AppLog.logArray(new Object[]{TAG, "No alignment for bottom caption"}, 530537320, -530537320, (int) System.currentTimeMillis());
        }
    }

    public JsonNode getDirectives() {
        return mDirectives;
    }

    /**
     * Only read in onCreateView, so this must be called before the view is created to take effect.
     */
    public void setDirectives(JsonNode mDirectives) {
        this.mDirectives = mDirectives;
    }
}
