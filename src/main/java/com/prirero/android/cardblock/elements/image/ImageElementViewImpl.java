/*
 * Builds an Android image card element: a FrameLayout holding an optional image with an optional
 * text strip of title and subtitle laid over its bottom edge. setupView stores the parent and
 * passes the element config to the presenter, which was given this view when constructed. The
 * setter methods below only record values in fields. getView turns those fields into views on its
 * first call. setupView and the setters must therefore run before the first getView, because
 * building reads the parent's context, the margin and the font styles; values changed after that
 * first build are not applied.
 */
package com.prirero.android.cardblock.elements.image;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.ImageLoader;
import o.BitmapUtils;
import util.DimensionUtils;

public class ImageElementViewImpl extends CardElementImpl<ImageElementConfig> implements ImageElementContract.ImageElementView{

    /**
     * Spacing around the overlay texts in dp, converted by DimensionUtils.toPx when laid out. With
     * both texts shown, the strip has 8dp above the title, 4 + 4 = 8dp between title and subtitle,
     * and 8dp below the subtitle, with 16dp at each side.
     */
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 16;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 8;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 4;

    private static final int SUBTITLE_TEXT_LEFT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_TOP_MARGIN_DP = 4;
    private static final int SUBTITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_BOTTOM_MARGIN_DP = 8;

    /**
     * Value of maxNumOfLines that leaves the title without a line limit or an ellipsis.
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;

    /**
     * Created in the constructor and bound to this view; setupView hands it the element config.
     */
    private ImageElementContract.ImageElementPresenter imageElementPresenter;

    /**
     * Stays null until the first getView. After that, a non-null value means the view tree is
     * already built and is reused.
     */
    private FrameLayout mainContainer;
    private LinearLayout imageLayoutPlaceHolder;

    private boolean isImageEnabled;
    private String imageSrc;
    /**
     * Width, height and max width are in dp, because each goes through DimensionUtils.toPx before
     * use.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageMaxWidth;
    /**
     * Unlike the other sizes, this is passed to setCornerRadius without conversion, so it counts
     * in pixels; 0 or less keeps the loaded drawable as is.
     */
    private int imageCornerRadius;

    private boolean isOverlayTitleEnabled;
    private boolean isOverlaySubtitleEnabled;

    /**
     * Starts as an empty string so the emptiness check in addOverlayTextEventually works when no
     * title is set. A null passed to setOverlayTitle would make that check throw.
     */
    private String overlayTitle = "";
    private int titleFontSize;
    /**
     * Read by a switch when the title is built, so it must be non-null whenever the title is
     * enabled, or the switch throws a NullPointerException.
     */
    private TextElementStyleType titleFontStyle;
    private int titleFontColor;
    /**
     * The title's line limit; TITLE_TEXT_MAX_LINES_UNLIMITED (0) means no limit.
     */
    private int maxNumOfLines;

    /**
     * Same empty-string default and null rule as overlayTitle.
     */
    private String overlaySubtitle = "";
    private int subtitleFontSize;
    private int subtitleFontColor;
    private TextElementStyleType subtitleFontStyle;

    /**
     * A packed color int used as the background of the whole text strip, so its alpha sets how
     * much of the image shows through.
     */
    private int overlayColorAndOpacity;

    private int backgroundColor;

    /**
     * Must be set before the first getView, which reads all four sides of it.
     */
    private CardElementMargin cardElementMargin;



    /** CardElementImpl methods */

    public ImageElementViewImpl(){
        imageElementPresenter = new ImageElementPresenterImpl(this);
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.IMAGE;
    }

    @Override
    public View getView() {
        // On later calls the cached container is detached from its old parent, because Android
        // throws IllegalStateException when a view that still has a parent is added to another
        // one.
        if(mainContainer!=null){
            removeViewFromParentEventually();
        }else{
            // Build order matters: the container must exist before margins and children are set,
            // and the image is added before the text strip so the strip is drawn on top of it.
            initContainer();
            setContainerMarginEventually();
            addImageEventually();
            addOverlayTextEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually(){
        if(mainContainer.getParent()!=null)((ViewGroup)mainContainer.getParent()).removeView(mainContainer);
    }

    @Override
    public void setupView(View parent) {
        // Kept in the inherited field; every build step takes its Context from this view.
        this.parent = parent;
        imageElementPresenter.setup(getCardElementConfig());
    }



    /** Class methods */

    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new FrameLayout(context);
        mainContainer.setId(R.id.cb_image_main_layout);
    }

    public void setContainerMarginEventually(){
        Context context = parent.getContext();
        // LinearLayout params, so the container is meant for a LinearLayout parent: full width,
        // height from its content, with the configured margins in dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                DimensionUtils.toPx(cardElementMargin.getLeftMargin()),
                DimensionUtils.toPx(cardElementMargin.getTopMargin()),
                DimensionUtils.toPx(cardElementMargin.getRightMargin()),
                DimensionUtils.toPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(layoutParams);
    }

    private void addImageEventually() {
        // When the image is disabled, the container may hold only the text strip or nothing at
        // all.
        if(isImageEnabled){
            ImageView imageView = initImage();
            mainContainer.addView(imageView);
        }
    }

    private ImageView initImage() {
        Context context = parent.getContext();
        final ImageView imageView = new ImageView(context);
        imageView.setId(R.id.cb_image_image);
        // Lets the view resize to the image's aspect ratio within its layout bounds.
        imageView.setAdjustViewBounds(true);
        imageView.setCropToPadding(true);
        FrameLayout.LayoutParams layoutParams;
        // A positive max width replaces the plain width and switches to FIT_CENTER, which shows
        // the whole image scaled down. Otherwise CENTER_CROP fills the exact width by height and
        // trims the overflow. For example, a max width of 200 and a height of 100 give a 200dp by
        // 100dp box in which a wide image keeps its proportions.
        if(imageMaxWidth>0){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            layoutParams = new FrameLayout.LayoutParams(
                    DimensionUtils.toPx(imageMaxWidth),
                    DimensionUtils.toPx(imageHeight));
        }else{
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layoutParams = new FrameLayout.LayoutParams(
                    DimensionUtils.toPx(imageWidth),
                    DimensionUtils.toPx(imageHeight));
        }
        // Centers the image inside the full-width container when it is narrower than the
        // container.
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        // Loading runs through ImageLoader, and the listener only changes the drawable when
        // corners are rounded; otherwise the loaded image is left in place.
        ImageLoader.loadImage(imageSrc, imageView, new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoadingComplete(Drawable loadedImage) {
                // Only replace the loaded drawable when rounded corners are requested
                if (imageCornerRadius > 0) {
                    // RoundedBitmapDrawable needs a Bitmap, so the loaded drawable is converted
                    // first.
                    RoundedBitmapDrawable image = RoundedBitmapDrawableFactory.create(context.getResources(),
                            BitmapUtils.drawableToBitmap(loadedImage));
                    image.setCornerRadius(imageCornerRadius);
                    imageView.setImageDrawable(image);
                }
            }
        });
        return imageView;
    }

    private void addOverlayTextEventually(){
        // The strip is built whenever either string is non-empty, whatever the enable flags say.
        // The flags then decide which text views go inside it.
        if(overlayTitle.isEmpty()&&overlaySubtitle.isEmpty()) return;
        LinearLayout textLayout = initTextLayout();
        mainContainer.addView(textLayout);

    }

    private LinearLayout initTextLayout() {
        Context context = parent.getContext();
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setId(R.id.cb_image_text_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // In a FrameLayout, bottom gravity pins the strip to the lower edge of the container, over
        // the image.
        layoutParams.gravity = Gravity.BOTTOM;
        textLayout.setLayoutParams(layoutParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setBackgroundColor(overlayColorAndOpacity);

        if(isOverlayTitleEnabled) {
            TextView titleTextView = new TextView(context);
            titleTextView.setId(R.id.cb_image_title_text);
            titleTextView.setText(overlayTitle);
            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
            titleTextView.setTextColor(titleFontColor);
            // TextView.setTextSize(float) takes scaled-pixel (sp) units, so font sizes follow the
            // user's text scale setting.
            titleTextView.setTextSize(titleFontSize);
            if(maxNumOfLines!=TITLE_TEXT_MAX_LINES_UNLIMITED){
                titleTextView.setMaxLines(maxNumOfLines);
                titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            }
            // Any style other than BOLD, ITALIC or BOLD_ITALIC falls through to a normal typeface.
            switch (titleFontStyle) {
                case BOLD:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
            // Text views wrap their width, so long text does not stretch past the strip.
            LinearLayout.LayoutParams titlePlaceHolderlayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            titlePlaceHolderlayoutParams.setMargins(
                    DimensionUtils.toPx(TITLE_TEXT_LEFT_MARGIN_DP),
                    DimensionUtils.toPx(TITLE_TEXT_TOP_MARGIN_DP),
                    DimensionUtils.toPx(TITLE_TEXT_RIGHT_MARGIN_DP),
                    DimensionUtils.toPx(TITLE_TEXT_BOTTOM_MARGIN_DP));
            titleTextView.setLayoutParams(titlePlaceHolderlayoutParams);
            textLayout.addView(titleTextView);
        }

        if(isOverlaySubtitleEnabled) {
            TextView subtitleTextView = new TextView(context);
            subtitleTextView.setId(R.id.cb_image_subtitle_text);
            subtitleTextView.setText(overlaySubtitle);
            subtitleTextView.setGravity(Gravity.CENTER_VERTICAL);
            subtitleTextView.setTextColor(subtitleFontColor);
            subtitleTextView.setTextSize(subtitleFontSize);
            subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            // The same style mapping as for the title, applied to the subtitle's own style field.
            switch (subtitleFontStyle) {
                case BOLD:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
            LinearLayout.LayoutParams subtitlePlaceHolderlayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            subtitlePlaceHolderlayoutParams.setMargins(
                    DimensionUtils.toPx(SUBTITLE_TEXT_LEFT_MARGIN_DP),
                    DimensionUtils.toPx(SUBTITLE_TEXT_TOP_MARGIN_DP),
                    DimensionUtils.toPx(SUBTITLE_TEXT_RIGHT_MARGIN_DP),
                    DimensionUtils.toPx(SUBTITLE_TEXT_BOTTOM_MARGIN_DP));
            subtitleTextView.setLayoutParams(subtitlePlaceHolderlayoutParams);
            textLayout.addView(subtitleTextView);
        }

        return textLayout;
    }



    /** Presenter actions*/

    @Override
    public void enableImage() {
        // Like every setter below, this only records a flag that getView reads on its first call.
        isImageEnabled = true;
    }

    @Override
    public void disableImage() {
        isImageEnabled = false;
    }

    @Override
    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    @Override
    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    @Override
    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    @Override
    public void setImageMaxWidth(int imageMaxWidth) { this.imageMaxWidth = imageMaxWidth; }

    @Override
    public void setImageCornerRadius(int radius) { this.imageCornerRadius = radius; }

    @Override
    public void setOverlayTitle(String overlayTitle) {
        this.overlayTitle = overlayTitle;
    }

    @Override
    public void setOverlayTitleFontSize(int fontSize) { this.titleFontSize = fontSize; }

    @Override
    public void setOverlayTitleFontStyle(TextElementStyleType fontStyle) {
        this.titleFontStyle = fontStyle;
    }

    @Override
    public void setOverlayTitleFontColor(int titleFontColor) {
        this.titleFontColor = titleFontColor;
    }

    @Override
    public void setOverlayTitleMaxNumOfLines(int titleMaxNumOfLines) {
        // Pass TITLE_TEXT_MAX_LINES_UNLIMITED (0) for no line limit; any other value caps the
        // lines and ends the last one with an ellipsis.
        this.maxNumOfLines = titleMaxNumOfLines;
    }

    @Override
    public void enableOverlayTitle() {
        this.isOverlayTitleEnabled = true;
    }

    @Override
    public void disableOverlayTitle() {
        this.isOverlayTitleEnabled = false;
    }

    @Override
    public void enableOverlaySubtitle() {
        this.isOverlaySubtitleEnabled = true;
    }

    @Override
    public void disableOverlaySubtitle() {
        this.isOverlaySubtitleEnabled = false;
    }

    @Override
    public void setOverlaySubtitle(String overlaySubtitle) {
        this.overlaySubtitle = overlaySubtitle;
    }

    @Override
    public void setOverlaySubtitleFontSize(int fontSize) { this.subtitleFontSize = fontSize; }

    @Override
    public void setOverlaySubtitleFontStyle(TextElementStyleType subtitleFontStyle) {
        this.subtitleFontStyle = subtitleFontStyle;
    }

    @Override
    public void setOverlaySubtitleFontColor(int subtitleFontColor) {
        this.subtitleFontColor = subtitleFontColor;
    }

    @Override
    public void setOverlayColorAndOpacity(int overlayColorAndOpacity) {
        this.overlayColorAndOpacity = overlayColorAndOpacity;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        // The margin values are dp and are read only when the container is first built.
        this.cardElementMargin = cardElementMargin;
    }

}
