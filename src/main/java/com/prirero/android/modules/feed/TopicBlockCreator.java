/*
 * Binds and themes one feed topic block. setupBlockView fills the view holder from the block
 * content and the embedded action data: title, time, description, image or video, attachments,
 * contextual menu, footer and moderator toolbar. themeBlockView sets the colours on those same
 * views. A colour key in the block theme counts only when it is present with non-empty text;
 * otherwise a hardcoded default is used. A non-Default contrast appearance overrides the theme
 * background. Text and icon tints are applied by recursive walks of the view tree, and both setup
 * methods return this so calls can be chained.
 */
package com.prirero.android.modules.feed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.FeedHelper;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.TopicContent;

import androidx.constraintlayout.widget.ConstraintLayout;

import o.AppComponents;

public class TopicBlockCreator extends TopLevelFeedBlockCreator<TopicContent, TopicBlockCreator.FeedTopicViewHolder> {

    /**
     * Keys into the block theme map. Their values are colour strings, parsed by parseColor with a
     * hex fallback.
     */
    static final String THEME_BACKGROUND_COLOR_TOPIC_KEY = "background_color_topic";
    static final String THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic";
    static final String THEME_ICON_COLOR_TOPIC_KEY = "icon_color";
    /**
     * Background used when the theme has no usable topic background colour.
     */
    static final String DEFAULT_WHITE_BACKGROUND_COLOR = "#FFFFFF";
    /**
     * Fully transparent ARGB value, passed to parseColor as the fallback for the icon tint.
     */
    static final String DEFAULT_TRANSPARENT_BACKGROUND_COLOR = "#00000000";

    /**
     * Fetched from AppComponents when the creator is constructed. Any appearance other than
     * Default makes contrast colours win over theme colours.
     */
    protected ContrastModeHelper contrastModeHelper = AppComponents.getContrastModeHelper();


    @Override
    public TopicBlockCreator setupBlockView() {
        super.setupBlockView();
        // TextUtils.isEmpty treats null and "" alike, so either hides the title. Only a non-empty
        // title reaches setupPaxNameAndFeedChannel.
        if (TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            setupPaxNameAndFeedChannel(viewHolder.titleView);
        }

        // Visibility and text are both set every time, so a reused holder never keeps the previous
        // block's time.
        viewHolder.tvTime.setVisibility(TextUtils.isEmpty(getBlockContent().getTime()) ? View.GONE : View.VISIBLE);
        viewHolder.tvTime.setText(getBlockContent().getTime());

        // The label is looked up through the translation helper under a fixed key on every bind.
        viewHolder.btnExpand.setText(AppComponents.getTrHelper().getString("feed.text_expand"));

        // Resets image and player sizing for non-video content before FeedHelper binds the image
        // below.
        updateImageViewLayoutParamsWhenImageContent();

        // Video content
        setupVideoView();

        placeText(getBlockContent().getDescription(),
                viewHolder.tvDescription,
                viewHolder.btnExpand,
                viewHolder.llAttachments,
                getBlockContent().isShowFullText());

        // One call covers both image and video posts, which share imageLayout. The aspect ratio
        // from the content is passed along to size the image.
        FeedHelper.bindImagePost(getBlockContent().getImageUrl(),
                viewHolder.imageLayout,
                viewHolder.imageView,
                getBlockContent().isVideoContent(),
                viewHolder.videoUrlWithPath,
                viewHolder.videoId,
                getBlockContent().getImageAspectRatio()
        );

        addAttachments(viewHolder.llAttachments, getBlockContent().getAttachments());

        //Contextual Menu
        MultipleActionBlockData<TopicContent> blockData = ((TopicBlockInfo) getBlockInfo()).getEmbeddedBlockData();
        // The cast assumes the block info is a TopicBlockInfo. This embedded data also supplies
        // the footer, the moderator actions and the click listener's menu.
        setupContextualMenu(viewHolder.contextualMenuIcon, blockData.getActions().getFeedContextualMenu());

        setupSupplementaryImage(viewHolder.supplementaryImage);
        setupFooter(blockData, viewHolder.llFooterBlock);
        setupModeratorToolbar(viewHolder.moderatorFooter, blockData.getActions().getModeratorActions());

        applyBottomPadding();
        initListeners(blockData);

        return this;
    }

    /**
     * Ensures the image view dimensions fit non-video block content.
     */
    protected void updateImageViewLayoutParamsWhenImageContent() {
        // Only non-video content is changed. Both views fill the parent's width and wrap their
        // height, and adjustViewBounds with CENTER_INSIDE keeps the image's aspect ratio. Video
        // content keeps its existing params.
        if (!getBlockContent().isVideoContent()) {
            viewHolder.playerVideoView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.imageView.setAdjustViewBounds(true);
        }
    }

    /**
     * The listener captures the data passed in, so a click shows the menu of the block bound most
     * recently.
     */
    public void initListeners(MultipleActionBlockData<?> multipleActionBlockData) {
        viewHolder.contextualMenuIcon.setOnClickListener(view -> showContextualMenu(view, multipleActionBlockData.getActions().getFeedContextualMenu()));
    }

    @Override
    public TopicBlockCreator themeBlockView() {
        super.themeBlockView();
        // The title is always bold in the default typeface, whatever the theme says.
        viewHolder.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        applyBackgroundColor();
        applyTextColor();
        applyActionIconTintColor();
        applySupplementaryTintColor();

        return this;
    }

    public void applyBackgroundColor() {
        // Returns early with the palette's Background3 colour, or white as its fallback, so the
        // theme key is ignored in contrast modes.
        if (contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
            viewHolder.mainLayout.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE));
            return;
        }

        // Example: a theme of {"background_color_topic": ""} fails hasThemeColor, so "#FFFFFF" is
        // used. White is also parseColor's fallback.
        String defaultColor = getThemeColorOrDefault(THEME_BACKGROUND_COLOR_TOPIC_KEY, DEFAULT_WHITE_BACKGROUND_COLOR);
        viewHolder.mainLayout.setBackgroundColor(parseColor(defaultColor, DEFAULT_WHITE_BACKGROUND_COLOR));
    }

    public void applyTextColor() {
        // The same colour tints the supplementary image in applySupplementaryTintColor.
        int textColor = getTextTopicColor();
        applyColorToAllTextViewInTheMainContainer(viewHolder.mainLayout, textColor);

    }
    /**
     * Returns the theme text only when hasThemeColor passes, so a present but empty value yields
     * defaultValue.
     */
    public String getThemeColorOrDefault(String key, String defaultValue) {
        return hasThemeColor(key) ?
                this.getBlockData().getBlockTheme().get(key).asText() :
                defaultValue;
    }

    /**
     * Requires both presence and non-empty text. The theme map is queried twice.
     */
    public boolean hasThemeColor(String key) {
        return this.getBlockData().getBlockTheme().has(key) &&
                !this.getBlockData().getBlockTheme().get(key).asText().isEmpty();
    }

    @Override
    public boolean hasTextColor() {
        return getBlockData().getBlockTheme().has(THEME_TEXT_COLOR_TOPIC_KEY);
    }

    /**
     * Descends into every non-empty child ViewGroup except llInnerBlocks, llAttachments and
     * llModeratorFooter, whose text keeps its own colours. Example: a tvTime nested in a header
     * group is recoloured, while a TextView inside llAttachments is not. ColorStateList.valueOf
     * replaces any per-state colours with the single colour.
     */
    public void applyColorToAllTextViewInTheMainContainer(ViewGroup container, int color){
        final int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = container.getChildAt(i);
            if ( child instanceof ViewGroup &&
                    child.getId() != R.id.llInnerBlocks &&
                    child.getId() != R.id.llAttachments &&
                    child.getId() != R.id.llModeratorFooter ) {
                final ViewGroup viewGroup = (ViewGroup) child;
                if(viewGroup.getChildCount() > 0) {
                    applyColorToAllTextViewInTheMainContainer(viewGroup, color);
                }
            }
            if ( child instanceof TextView ) {
                ((TextView) child).setTextColor(ColorStateList.valueOf(color));
            }
        }
    }

    public void applyActionIconTintColor(){
        // Tints the icons in both action rows and the footer. This does nothing unless the theme
        // has a non-empty icon_color.
        applyColorToAllImageViewInTheContainer(viewHolder.mLeftActions);
        applyColorToAllImageViewInTheContainer(viewHolder.mRightActions);
        applyColorToAllImageViewInTheContainer(viewHolder.llFooterBlock);
    }

    public void applySupplementaryTintColor(){
        int textTopicColor = getTextTopicColor();
        viewHolder.supplementaryImage.setColorFilter(textTopicColor);
    }

    public void applyColorToAllImageViewInTheContainer(ViewGroup container){
        // Without a non-empty icon_color the tree is left untouched and images keep their tints.
        // The check is repeated at every recursion level.
        if(hasThemeColor(THEME_ICON_COLOR_TOPIC_KEY)) {
            final int childCount = container.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = container.getChildAt(i);
                if (child instanceof ViewGroup) {
                    applyColorToAllImageViewInTheContainer((ViewGroup) child);
                }
                if (child instanceof ImageView) {
                    // Because hasThemeColor passed, this returns the theme value. The transparent
                    // default only serves as parseColor's fallback.
                    String defaultColor = getThemeColorOrDefault(THEME_ICON_COLOR_TOPIC_KEY, DEFAULT_TRANSPARENT_BACKGROUND_COLOR);
                    ((ImageView) child).setColorFilter(parseColor(defaultColor, DEFAULT_TRANSPARENT_BACKGROUND_COLOR));
                }
            }
        }
    }


    /**
     * Adds the topic-specific views, each looked up once by id under the block's root layout.
     */
    public static class FeedTopicViewHolder extends TopLevelFeedBlockCreator.FeedViewHolder {

        final TextView tvTime;
        final TextView tvDescription;
        final TextView btnExpand;
        final ImageView contextualMenuIcon;

        public FeedTopicViewHolder(ViewGroup holderMainLayout) {
            super(holderMainLayout);
            tvTime = (TextView) holderMainLayout.findViewById(R.id.tvTime);
            tvDescription = (TextView) holderMainLayout.findViewById(R.id.tvDescription);
            btnExpand = (TextView) holderMainLayout.findViewById(R.id.btnExpand);
            contextualMenuIcon = (ImageView) holderMainLayout.findViewById(R.id.ivContextualMenu);
        }

        @Override
        public int getBlockTitleId() {
            return R.id.tvTitle;
        }

    }
}
