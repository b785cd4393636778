/*
 * Fills the larger text block. setupBlockView shows or hides the subtitle, body and title, left
 * and right images according to their content, rendering each value through optionalRender.
 * themeBlockView styles every part from the block directives and then queues setTextViewsLines.
 * After layout, that method trims line counts so the texts fit the block height. adjustViewHeight
 * stretches the first child of elevated blocks that are taller than one unit.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.helpers.Themer;

import androidx.core.view.ViewCompat;
import app.ImageLoader;

public class TextBlockCreator extends OldBlockCreator<TextContent, TextBlockCreator.TextBlockViewHolder> {


    public static class TextBlockViewHolder extends BlockViewHolder {

        final TextView subtitleView;
        final TextView bodyView;
        final ImageView titleImageView;
        final ImageView leftImageView;
        final ImageView rightImageView;
        final View colouredSideTagView;
        final LinearLayout textsLayout;

        public TextBlockViewHolder(ViewGroup view) {
            super(view);
            subtitleView = (TextView) view.findViewById(R.id.block_subtitle);
            bodyView = (TextView) view.findViewById(R.id.block_body);
            titleImageView = (ImageView) view.findViewById(R.id.block_title_image);
            leftImageView = (ImageView) view.findViewById(R.id.block_left_image);
            rightImageView = (ImageView) view.findViewById(R.id.block_right_image);
            colouredSideTagView = view.findViewById(R.id.coloured_side_tag);
            textsLayout = (LinearLayout) view.findViewById(R.id.llTexts);
        }

    }

    @Override
    public TextBlockCreator setupBlockView() {
        super.setupBlockView();
        // Visibility is set in both branches, so the view's state follows only this content, not
        // what it showed before; the emptiness check uses the raw subtitle, before rendering.
        if (TextUtils.isEmpty(getBlockContent().getSubtitleText())) {
            viewHolder.subtitleView.setVisibility(View.GONE);

        }else {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
        }
        if (TextUtils.isEmpty(getBlockContent().getBodyText())) {
            viewHolder.bodyView.setVisibility(View.GONE);
        }else {
            viewHolder.bodyView.setVisibility(View.VISIBLE);
            viewHolder.bodyView.setText(optionalRender(getBlockContent().getBodyText()));
        }
        // The accessibility click delegate, inherited from the base class, is attached to the
        // texts layout only when the block has actions.
        if(getActions()!=null) {
            ViewCompat.setAccessibilityDelegate(viewHolder.textsLayout, accessibilityClickDelegate);
        }
        // The title image is shown for any non-null URI without checking the rendered value,
        // whereas the left and right images are also hidden when rendering yields an empty string.
        if (getBlockContent().getTitleImageUri() != null) {
            
            viewHolder.titleImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSimple(optionalRender(getBlockContent().getTitleImageUri()), viewHolder.titleImageView);
        }else{
            viewHolder.titleImageView.setVisibility(View.GONE);
        }
        if (getBlockContent().getLeftImageUri() != null) {
            // Rendering happens before the emptiness check, so a non-null URI that renders to an
            // empty string still hides the image.
            String leftImageUri=optionalRender(getBlockContent().getLeftImageUri());
            if(!TextUtils.isEmpty(leftImageUri)) {
                viewHolder.leftImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSimple(leftImageUri, viewHolder.leftImageView);
            }else{
                viewHolder.leftImageView.setVisibility(View.GONE);
            }

        }else{
            viewHolder.leftImageView.setVisibility(View.GONE);
        }
        if (getBlockContent().getRightImageUri() != null) {
            String rightImageUri=optionalRender(getBlockContent().getRightImageUri());
            if(!TextUtils.isEmpty(rightImageUri)) {
                viewHolder.rightImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSimple(rightImageUri, viewHolder.rightImageView);
            }else{
                viewHolder.rightImageView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.rightImageView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Line counts exist only after layout, so the work is posted to the block view's queue. Each
     * line's height is approximated by the view's text size. dp holds the title's start padding in
     * pixels and acts as the unit for the reserved space. That space is 8 units, scaled by 1.4 for
     * blocks taller than single height.
     */
    private void setTextViewsLines() {
        viewHolder.getBlockView().post(() -> {
            float titleLineHeight = viewHolder.titleView.getTextSize();
            float subtitleLineHeight = viewHolder.subtitleView.getTextSize();
            float bodyLineHeight = viewHolder.bodyView.getTextSize();
            int title = viewHolder.titleView.getLineCount();
            int subtitle = viewHolder.subtitleView.getLineCount();
            int body = viewHolder.bodyView.getLineCount();
            float textHeight = titleLineHeight * title + subtitleLineHeight * subtitle + bodyLineHeight * body;
            float blockHeight = viewHolder.getBlockView().getHeight();
            float rate = isSingleHeightBlock() ? 1 : 1.4f;
            float dp = viewHolder.titleView.getPaddingStart();
            // Lines are removed from the body first, then the subtitle, then the title, each kept
            // at one line or more; if all are at one line and the text still overflows, the loop
            // stops. Example: sizes 40/30/30 px and 2/1/4 lines give 230; with block height 200,
            // padding 4 and single height the limit is 168, so body drops 4→3→2→1 (200, 170, 140)
            // and stops.
            while (textHeight > (blockHeight - 8 * dp * rate)) {
                if (body > 1) {
                    body -= 1;
                    textHeight -= bodyLineHeight;
                } else if (subtitle > 1) {
                    subtitle -= 1;
                    textHeight -= subtitleLineHeight;
                } else if (title > 1) {
                    title -= 1;
                    textHeight -= titleLineHeight;
                }else{
                    break;
                }
            }
            // setLines and end ellipsis are applied only to views whose count was reduced, leaving
            // untouched views to size freely.
            if (viewHolder.titleView.getLineCount() != title) {
                viewHolder.titleView.setLines(title);
                viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (viewHolder.subtitleView.getLineCount() != subtitle) {
                viewHolder.subtitleView.setLines(subtitle);
                viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (viewHolder.bodyView.getLineCount() != body) {
                viewHolder.bodyView.setLines(body);
                viewHolder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }

    @Override
    public BlockCreator adjustViewHeight() {
        super.adjustViewHeight();
        // For elevated blocks spanning several units, the first child's height is multiplied, and
        // the margins of the (multiplier−1) gaps it covers are added back. Example: height 100,
        // multiplier 2, cardview_margin 16 gives 200 + 1·2·8 = 216. The integer halving drops odd
        // remainders, so a margin of 15 adds 14 per gap.
        if (elevated) {
            if (getViewHeight()!= BlockInfo.UiInfo.Height.SINGLE) {
                View firstChild = viewHolder.getBlockView().getChildAt(0);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) firstChild.getLayoutParams();
                int motherMargin = (int) viewHolder.itemView.getContext().getResources().getDimension(R.dimen.cardview_margin);
                int multiplier=getViewHeight().getHeightMultiplier();
                layoutParams.height *= multiplier;
                layoutParams.height += (multiplier-1)*2*(motherMargin/2);
            }
        }
        return this;
    }


    @Override
    public TextBlockCreator themeBlockView() {
        super.themeBlockView();
        JsonNode directives = getBlockDirectives();
        Themer.applyTextStyle("subtitle", viewHolder.subtitleView, directives, null);
        Themer.applyTextStyle("body", viewHolder.bodyView, directives, null);
        Themer.applyImageStyle("title_image", viewHolder.titleImageView, directives);
        Themer.applyImageStyle("left_image_view", viewHolder.leftImageView, directives);
        Themer.applyImageStyle("right_image_view", viewHolder.rightImageView, directives);
        Themer.applyViewBackground("side_tag_view", viewHolder.colouredSideTagView, directives, null);
        // Runs last so the line fitting measures text with the sizes the styles above have just
        // applied.
        setTextViewsLines();

        return this;
    }

}
