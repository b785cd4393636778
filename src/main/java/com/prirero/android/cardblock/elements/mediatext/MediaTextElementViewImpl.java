/*
 * Builds the Android view for a card element that shows an optional image, title, side title and
 * subtitle inside one RelativeLayout. The constructor creates a presenter bound to this view, and
 * setupView stores the parent and passes the element's config to that presenter. The contract
 * setters below only store values in fields; nothing is drawn until getView reads them. getView
 * builds the layout once and caches it, so values set after the first getView call do not appear.
 * setupView must run before getView, because building reads the parent's context and the stored
 * margin.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ImageLoader;
import common.PlaceholderDrawables;
import o.AppNavigator;
import o.Injection;
import o.StringUtilsKt;
import util.DimensionUtils;

import org.json.JSONException;

/**
 * implementation of {@link MediaTextElementContract.MediaTextView}
 */
public class MediaTextElementViewImpl extends CardElementImpl<MediaTextElementConfig> implements MediaTextElementContract.MediaTextView {
    // region defaults
    // image section
    @NonNull
    private CardElementShape imageShape = CardElementShape.SQUARE;
    /**
     * Image placement when no position is set; the LEFT and UNKNOWN cases give the same alignment
     * in initImage.
     */
    @NonNull
    private CardElementPosition imagePosition = CardElementPosition.LEFT;

    // sidetitle section
    private CardElementPosition sideTitlePosition = CardElementPosition.RIGHT;

    // main layout section
    private RelativeLayout mainContainer;
    // endregion

    // region constants
    // image section
    private static final int LEFT_IMAGE_TOP_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_LEFT_MARGIN_DP = 0;
    /**
     * The only non-zero image margin, leaving a gap between the image and text laid out to its
     * right.
     */
    private static final int LEFT_IMAGE_RIGHT_MARGIN_DP = 8;
    private static final int LEFT_IMAGE_BOTTOM_MARGIN_DP = 0;
    // end of image section

    // title section
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    /**
     * Title margins are all zero, so the title sits directly against the image or side title it is
     * placed relative to; initSubtitle reuses these same constants.
     */
    private static final int TEXT_TOP_MARGIN_DP = 0;
    private static final int TEXT_LEFT_MARGIN_DP = 0;
    private static final int TEXT_RIGHT_MARGIN_DP = 0;
    private static final int TEXT_BOTTOM_MARGIN_DP = 0;
    // end of title section

    // subtitle section
    private static final int SUBTITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    /**
     * Margins for the side title view, applied in initSideTitle.
     */
    private static final int SIDETEXT_TOP_MARGIN_DP = 0;
    private static final int SIDETEXT_LEFT_MARGIN_DP = 0;
    private static final int SIDETEXT_RIGHT_MARGIN_DP = 0;
    private static final int SIDETEXT_BOTTOM_MARGIN_DP = 0;
    // end of subtitle section
    // endregion

    // region data variables
    // main container section
    private int backgroundColor;
    /**
     * Outer margin of the whole element in dp, read by setContainerMarginEventually; it must be
     * set before the first getView or that call dereferences null.
     */
    private CardElementMargin cardElementMargin;

    // image configuration section
    private boolean isImageEnabled;
    /**
     * Corner radius used only when the shape is not CIRCLE and the image is not a default person
     * photo; any value above zero selects the rounded loader.
     */
    private int imageCornerRadius;
    private int imageWidth;
    private int imageHeight;
    /**
     * Image source; when null or empty and the config type is "person", initImage draws initials
     * instead of loading an image.
     */
    private String imageSrc;

    // title configuration section
    private boolean isTitleEnabled;
    private int titleFontSize;
    @NonNull
    private TextElementStyleType titleStyleType;
    private int titleColor;
    /**
     * Zero means no line limit; any other value caps the title and ends it with an ellipsis.
     */
    private int titleMaxNumOfLines;
    /**
     * Title text; initImage also derives the initials placeholder from it.
     */
    private String title;

    // sidetitle configuration section
    private boolean isSideTitleEnabled;
    private int sideTitleFontSize;
    @NonNull
    private TextElementStyleType sideTitleStyleType;
    private int sideTitleColor;
    private String sideTitle;
    /**
     * Read only while the side title view is built, so enabling it later has no effect on an
     * already built view.
     */
    private boolean isSideTitleActionEnabled;
    private MediaTextElementContract.MediaTextSideTitleAction sideTitleAction;

    // subtitle configuration section
    private boolean isSubtitleEnabled;
    private int subTitleFontSize;
    @NonNull
    private TextElementStyleType subTitleStyleType;
    private int subTitleColor;
    /**
     * Zero means no line limit, matching SUBTITLE_TEXT_MAX_LINES_UNLIMITED.
     */
    private int subTitleMaxNumOfLines;
    private String subTitle;
    // endregion

    // region constructors for MediaTextElementimpl
    public MediaTextElementViewImpl() throws JSONException {
        // The presenter receives this view so it can drive the setters; it is created once, here,
        // and kept for the object's lifetime.
        mediaTextPresenter = new MediaTextElementPresenterImpl(this);
    }

    private MediaTextElementPresenterImpl mediaTextPresenter;

    @Override
    public CardElementType getElementType() {
        return CardElementType.MEDIATEXT;
    }

    // endregion

    // region implementation of MediaTextElementView
    @Override
    public void setupView(View parent) {
        setParent(parent);
        // The config comes from CardElementImpl and is handed to the presenter to configure this
        // view.
        mediaTextPresenter.setup(getCardElementConfig());
    }

    @NonNull
    @Override
    public View getView() {
        // Once built, the same container is returned again; it is detached first because an
        // Android View can have only one parent, and adding it to a new parent while still
        // attached throws.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // First call: builds the container, applies its margin, then adds the enabled child
            // views in the order image, side title, title, subtitle.
            initContainer();
            setContainerMarginEventually();
            addImageEventually();
            addSideTitleEventually();
            addTitleEventually();
            addSubtitleEventually();
        }
        return mainContainer;
    }

    /**
     * removes the view from its parent viewgroup
     */
    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * initialize the container of this element
     */
    public void initContainer() {
        // Uses the parent set in setupView; calling this before setupView leaves no context to
        // build with.
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        // A fixed id lets the container be found by id inside the card.
        mainContainer.setId(R.id.cb_media_text_main_layout);
    }

    public void setContainerMarginEventually() {
        Context context = parent.getContext();
        // LinearLayout params with full width and content height, with the configured dp margins
        // converted to pixels.
        LinearLayout.LayoutParams blockDividerDefaultLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        blockDividerDefaultLayoutParams.setMargins(
                DimensionUtils.dpToPx(cardElementMargin.getLeftMargin()),
                DimensionUtils.dpToPx(cardElementMargin.getTopMargin()),
                DimensionUtils.dpToPx(cardElementMargin.getRightMargin()),
                DimensionUtils.dpToPx(cardElementMargin.getBottomMargin())
        );
        mainContainer.setLayoutParams(blockDividerDefaultLayoutParams);
    }

    private void addImageEventually() {
        // A disabled image adds no view, and initTitle and initSubtitle then skip their RIGHT_OF
        // rule for the image id.
        if (isImageEnabled) {
            ImageView imageView = initImage();
            mainContainer.addView(imageView);
        }
    }

    @NonNull
    private ImageView initImage() {
        @Nullable Context context = parent.getContext();
        ImageView iconImage = new ImageView(context);
        // This id is the anchor that the title and subtitle RIGHT_OF rules point to, so it must
        // stay in step with those rules.
        iconImage.setId(R.id.cb_media_text_image);
        iconImage.setAdjustViewBounds(true);
        iconImage.setCropToPadding(true);
        //checks if the image is person default photo
        boolean isDefaultPerson = Objects.equals(getCardElementConfig().getFpType(),"person") && TextUtils.isEmpty(imageSrc);
        //check if the shape is circle or image is personnaphoto
        if (imageShape == CardElementShape.CIRCLE  || isDefaultPerson ) {
            // Initials are drawn only when the repository allows it and either the source contains
            // the no-photo file path or this is a default person; otherwise the source is loaded
            // as a circle, which for a default person means an empty source.
            if ((imageSrc.contains("icon.nophoto/file.png") || isDefaultPerson) && Injection.eventRepository().shouldShowUserInitials()) {
                // The initials are taken from the title text and set as the view background rather
                // than loaded as an image.
                iconImage.setBackground(PlaceholderDrawables.createInitialsDrawable(StringUtilsKt.getInitials(title)));
            } else  {
                ImageLoader.loadCircleImage(imageSrc, iconImage);
            }
        } else if (imageCornerRadius > 0) {
            // For example, a radius of 12 passes 12 unchanged to the rounded loader; it is not
            // converted with dpToPx the way the width and height are.
            ImageLoader.loadRoundedImage(imageSrc, iconImage, null, true, null, imageCornerRadius);
        } else {
            ImageLoader.loadImage(imageSrc, iconImage);
        }
        // Width and height are stored in dp and converted to pixels here.
        RelativeLayout.LayoutParams leftIconImageDefaultLayoutParams = new RelativeLayout.LayoutParams(
                DimensionUtils.dpToPx(imageWidth), DimensionUtils.dpToPx(imageHeight)
        );
        switch (imagePosition) {
            // CENTER adds no horizontal rule, so RelativeLayout leaves the image at its default
            // start edge.
            case CENTER:
                break;
            case LEFT:
                leftIconImageDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case RIGHT:
                leftIconImageDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case UNKNOWN:
                leftIconImageDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                leftIconImageDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // The image is always pinned to the top, whatever its horizontal position.
        leftIconImageDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftIconImageDefaultLayoutParams.setMargins(
                DimensionUtils.dpToPx(LEFT_IMAGE_LEFT_MARGIN_DP),
                DimensionUtils.dpToPx(LEFT_IMAGE_TOP_MARGIN_DP),
                DimensionUtils.dpToPx(LEFT_IMAGE_RIGHT_MARGIN_DP),
                DimensionUtils.dpToPx(LEFT_IMAGE_BOTTOM_MARGIN_DP));
        iconImage.setLayoutParams(leftIconImageDefaultLayoutParams);
        return iconImage;
    }


    private void addSideTitleEventually() {
        if (isSideTitleEnabled) {
            // The side title is added before the title, and the title's LEFT_OF rule relies on the
            // side title's id.
            TextView sideTitleTextView = initSideTitle();
            mainContainer.addView(sideTitleTextView);
        }
    }

    @NonNull
    private TextView initSideTitle() {
        @Nullable Context context = parent.getContext();
        TextView rightTextView = new TextView(context);
        // This id is the anchor for the title's LEFT_OF rule and, when there is no title, for the
        // subtitle's.
        rightTextView.setId(R.id.cb_media_text_sidetitle);
        rightTextView.setText(sideTitle);
        rightTextView.setTextColor(sideTitleColor);
        // The int is passed to TextView.setTextSize, which reads it in scaled pixels (sp).
        rightTextView.setTextSize(sideTitleFontSize);
        RelativeLayout.LayoutParams rightTextDefaultLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The field starts as RIGHT; as with the image, CENTER adds no rule and UNKNOWN or
        // anything else aligns left.
        switch (sideTitlePosition) {
            case CENTER:
                break;
            case LEFT:
                rightTextDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case RIGHT:
                rightTextDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case UNKNOWN:
                rightTextDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                rightTextDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Unknown style values fall back to the normal typeface.
        switch (sideTitleStyleType) {
            case BOLD:
                rightTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case BOLD_ITALIC:
                rightTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            case ITALIC:
                rightTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case NORMAL:
                rightTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            default:
                rightTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        rightTextDefaultLayoutParams.setMargins(
                DimensionUtils.dpToPx(SIDETEXT_LEFT_MARGIN_DP),
                DimensionUtils.dpToPx(SIDETEXT_TOP_MARGIN_DP),
                DimensionUtils.dpToPx(SIDETEXT_RIGHT_MARGIN_DP),
                DimensionUtils.dpToPx(SIDETEXT_BOTTOM_MARGIN_DP));
        rightTextView.setLayoutParams(rightTextDefaultLayoutParams);
        //check if the action for side text is enabled
        if (isSideTitleActionEnabled) {
            setActionClickListener(rightTextView, sideTitleAction);
        }
        return rightTextView;
    }

    private void setActionClickListener(@NonNull TextView rightText, MediaTextElementContract.MediaTextSideTitleAction sideTitleAction) {
        // The lambda captures the action passed in, so a later setSideTitleAction does not change
        // an existing view's click.
        rightText.setOnClickListener(v -> {
            List<String> actionPathAndParams = new ArrayList<>();
            actionPathAndParams.add("exampleapp://runscript?{\"path\":\"" + sideTitleAction.getActionPath() + "\",\"params\":" + sideTitleAction.getActionParams() +
                    "}");
            // The list always holds exactly one script, so this navigates once per click.
            for (String script : actionPathAndParams) AppNavigator.Companion.getDEFAULT().navigate(script);
        });
    }

    private void addTitleEventually() {
        if (!isTitleEnabled) {
            return;
        }
        TextView titleTextView = initTitle();
        mainContainer.addView(titleTextView);
    }

    @NonNull
    private TextView initTitle() {
        @Nullable Context context = parent.getContext();
        TextView titleText = new TextView(context);
        // This id is the anchor for the subtitle's BELOW rule.
        titleText.setId(R.id.cb_media_text_title);
        titleText.setText(title);
        titleText.setTextSize(titleFontSize);
        titleText.setTextColor(titleColor);
        int subTitleMaxLines = titleMaxNumOfLines;
        // For example, a limit of 2 shows two lines and ends the text with an ellipsis; 0 leaves
        // the text unlimited.
        if (subTitleMaxLines != TITLE_TEXT_MAX_LINES_UNLIMITED) {
            titleText.setMaxLines(subTitleMaxLines);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        }
        switch (titleStyleType) {
            case BOLD:
                titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case BOLD_ITALIC:
                titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            case ITALIC:
                titleText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case NORMAL:
                titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            // Unlike the side title and subtitle, an unknown title style falls back to bold.
            default:
                titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        RelativeLayout.LayoutParams titleTextDefaultLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With an image, the title starts to its right; without one, it starts at the parent's
        // start edge.
        if (isImageEnabled) {
            titleTextDefaultLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
        } else {
            titleTextDefaultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        // With a side title, the title's right edge stops at the side title, which keeps long
        // titles from overlapping it.
        if (isSideTitleEnabled) {
            titleTextDefaultLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);
        }
        titleTextDefaultLayoutParams.setMargins(
                DimensionUtils.dpToPx(TEXT_LEFT_MARGIN_DP),
                DimensionUtils.dpToPx(TEXT_TOP_MARGIN_DP),
                DimensionUtils.dpToPx(TEXT_RIGHT_MARGIN_DP),
                DimensionUtils.dpToPx(TEXT_BOTTOM_MARGIN_DP));
        titleText.setLayoutParams(titleTextDefaultLayoutParams);
        return titleText;
    }

    private void addSubtitleEventually() {
        if (!isSubtitleEnabled) {
            return;
        }
        TextView subtitleTextView = initSubtitle();
        mainContainer.addView(subtitleTextView);
    }

    @NonNull
    private TextView initSubtitle() {
        @Nullable Context context = parent.getContext();
        TextView subTitleText = new TextView(context);
        subTitleText.setId(R.id.cb_media_text_subtitle);
        subTitleText.setText(subTitle);
        subTitleText.setTextColor(subTitleColor);
        subTitleText.setTextSize(subTitleFontSize);
        int subTitleMaxLines = subTitleMaxNumOfLines;
        // Same rule as the title: 0 means no limit, any other value caps the lines and adds an
        // ending ellipsis.
        if (subTitleMaxLines != SUBTITLE_TEXT_MAX_LINES_UNLIMITED) {
            subTitleText.setMaxLines(subTitleMaxLines);
            subTitleText.setEllipsize(TextUtils.TruncateAt.END);
        }
        switch (subTitleStyleType) {
            case BOLD:
                subTitleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case BOLD_ITALIC:
                subTitleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            case ITALIC:
                subTitleText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case NORMAL:
                subTitleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            // Unknown style values fall back to normal here, as for the side title.
            default:
                subTitleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        RelativeLayout.LayoutParams subTitleTextDefaultLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // There is no start-edge rule when there is no image, so RelativeLayout places the
        // subtitle at its default left edge.
        if (isImageEnabled) {
            subTitleTextDefaultLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
        }
        // With a title, the subtitle goes below it and gets no LEFT_OF rule, so it may run under
        // the side title's column; only when there is no title does it stop at the side title.
        if (isTitleEnabled) {
            subTitleTextDefaultLayoutParams.addRule(RelativeLayout.BELOW, R.id.cb_media_text_title);
        } else if (isSideTitleEnabled) {
            subTitleTextDefaultLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);
        }
        subTitleTextDefaultLayoutParams.setMargins(
                DimensionUtils.dpToPx(TEXT_LEFT_MARGIN_DP),
                DimensionUtils.dpToPx(TEXT_TOP_MARGIN_DP),
                DimensionUtils.dpToPx(TEXT_RIGHT_MARGIN_DP),
                DimensionUtils.dpToPx(TEXT_BOTTOM_MARGIN_DP));
        subTitleText.setLayoutParams(subTitleTextDefaultLayoutParams);
        return subTitleText;
    }


    /**
     * set the dynamic block background color
     *
     * @param color value of the color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Stores the value only; getView does not read this field, and like every setter here it
        // matters only before the first getView.
        this.backgroundColor = color;
    }

    /**
     * set the dynamic block margin
     *
     * @param margin value of the margin
     */
    @Override
    public void setMargin(CardElementMargin margin) {
        this.cardElementMargin = margin;

    }

    /**
     * enable left image
     */
    @Override
    public void enableImage() {
        // Enabling the image also moves the title and subtitle to the image's right.
        this.isImageEnabled = true;
    }

    /**
     * disable the left icon image view
     */
    @Override
    public void disableImage() {
        this.isImageEnabled = false;

    }

    /**
     * set view image url
     *
     * @param imageSrc value of the image url
     */
    @Override
    public void setImageSrc(String imageSrc) {
        // A null or empty value combined with the "person" config type leads to the initials
        // placeholder.
        this.imageSrc = imageSrc;
    }

    /**
     * set image position
     *
     * @param imagePosition value of the image position
     */
    @Override
    public void setImagePosition(CardElementPosition imagePosition) {
        this.imagePosition = imagePosition;

    }

    /**
     * set view image shape
     *
     * @param imageShape value of the image shape
     */
    @Override
    public void setImageShape(CardElementShape imageShape) {
        // CIRCLE selects the circle loader and takes precedence over any corner radius.
        this.imageShape = imageShape;

    }

    /**
     * set view image width
     *
     * @param imageWidth value of the image width
     */
    @Override
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;

    }

    /**
     * set view image height
     *
     * @param imageHeight value of the image height
     */
    @Override
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;

    }

    /**
     * @param imageCornerRadius value of the image corner radius
     */

    @Override
    public void setImageCornerRadius(int imageCornerRadius) {
        // Ignored when the shape is CIRCLE or the image is a default person photo.
        this.imageCornerRadius = imageCornerRadius;
    }

    /*********************** TITLE SECTION SETTERS **************************************/

    /**
     * enable the view title
     */
    @Override
    public void enableTitle() {
        // Besides showing the title, this decides whether the subtitle is placed below it or to
        // the left of the side title.
        isTitleEnabled = true;

    }

    /**
     * disable the view title
     */
    @Override
    public void disableTitle() {
        isTitleEnabled = false;

    }


    /**
     * set the view title text
     *
     * @param title value of text of the title
     */
    @Override
    public void setTitle(String title) {
        // The same text feeds the initials placeholder in initImage.
        this.title = title;

    }

    /**
     * set title color
     *
     * @param titleColor value of the title color
     */
    @Override
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * set title font size
     *
     * @param fontSize value of font size
     */
    @Override
    public void setTitleFontSize(int fontSize) {
        this.titleFontSize = fontSize;

    }

    @Override
    public void setTitleFontStyle(TextElementStyleType titleFontStyle) {
        // When the value matches no listed style, initTitle applies bold.
        this.titleStyleType = titleFontStyle;
    }

    @Override
    public void setTitleMaxNumOfLines(int maxNumOfLines) {
        // Pass 0 for an unlimited title; any other value is used as the maximum line count.
        this.titleMaxNumOfLines = maxNumOfLines;

    }

    /**
     * set the side title text
     *
     * @param sideTitleText value of text of the side title
     */
    @Override
    public void setSideTitle(String sideTitleText) {
        this.sideTitle = sideTitleText;
    }

    @Override
    public void setSideTitleFontStyle(TextElementStyleType sideTitleFontStyle) {
        this.sideTitleStyleType = sideTitleFontStyle;
    }


    /**
     * enable the view side title
     */
    @Override
    public void enableSideTitle() {
        // When enabled, the title, or the subtitle when there is no title, is laid out to the left
        // of the side title.
        isSideTitleEnabled = true;
    }

    /**
     * disable the view side title
     */
    @Override
    public void disableSideTitle() {
        isSideTitleEnabled = false;
    }

    @Override
    public void setSideTitleColor(int sideTitleColor) {
        this.sideTitleColor = sideTitleColor;
    }


    /**
     * set side title font size
     *
     * @param sideTitleFontSize value of font size
     */
    @Override
    public void setSideTitleFontSize(int sideTitleFontSize) {
        this.sideTitleFontSize = sideTitleFontSize;
    }

    /**
     * set side title position
     *
     * @param sideTitlePosition value of side title position
     */
    @Override
    public void setSideTitlePosition(CardElementPosition sideTitlePosition) {

        // Replaces the RIGHT default set on the field.
        this.sideTitlePosition = sideTitlePosition;
    }

    @Override
    public void enableSideTitleAction() {
        // Has effect only if called before the side title view is first built.
        isSideTitleActionEnabled = true;
    }

    @Override
    public void disableSideTitleAction() {
        isSideTitleActionEnabled = false;
    }

    /**
     * set the action lunch from the side title click
     * @param sideTitleAction title action containing the path and params
     */
    @Override
    public void setSideTitleAction(MediaTextElementContract.MediaTextSideTitleAction sideTitleAction) {
        // Read when the side title view is built; the view's click handler keeps the value it saw
        // then.
        this.sideTitleAction = sideTitleAction;
    }

    @Override
    public void enableSubtitle() {
        // The subtitle's position still depends on the image, title and side title flags at build
        // time.
        isSubtitleEnabled = true;
    }

    @Override
    public void disableSubtitle() {
        isSubtitleEnabled = false;

    }

    /**
     * set the subtitle text
     *
     * @param subTitle value of text of the subtitle
     */
    @Override
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;

    }

    @Override
    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    /**
     * set the subtitle font size
     *
     * @param subTitleFontSize value of the font size of subtitle
     */
    @Override
    public void setSubTitleFontSize(int subTitleFontSize) {
        this.subTitleFontSize = subTitleFontSize;

    }

    @Override
    public void setSubTitleFontStyle(TextElementStyleType subTitleFontStyle) {
        this.subTitleStyleType = subTitleFontStyle;
    }

    /**
     * set the subtitle max lines
     *
     * @param maxNumOfLines value of subtitle maximum lines
     */
    @Override
    public void setSubTitleMaxNumOfLines(int maxNumOfLines) {
        // Pass 0 for an unlimited subtitle; any other value caps it with an ending ellipsis.
        this.subTitleMaxNumOfLines = maxNumOfLines;

    }
    // endregion
}
