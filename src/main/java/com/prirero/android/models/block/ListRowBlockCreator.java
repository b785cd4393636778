/*
 * Fills a compact list-row block by extending the base setup and theming. Setup puts the rendered
 * subtitle text into its view and loads the right-hand image. Theming styles the subtitle, right
 * image and coloured side tag from the block's directives. It then hides the subtitle if the view
 * holds no text and centres the title vertically. The emptiness check reads the subtitle view
 * itself, so it sees whatever setupBlockView last wrote there.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.helpers.Themer;

import app.ImageLoader;

/**
 * This class in analogical to TextBlock, but it displays a text block smaller ( row of a list )
 */

public class ListRowBlockCreator extends OldBlockCreator<ListRowBlockContent, ListRowBlockCreator.ListRowBlockViewHolder> {

    public static class ListRowBlockViewHolder extends BlockViewHolder {

        final TextView subtitleView;
        final ImageView rightImageView;
        final View colouredSideTagView;

        public ListRowBlockViewHolder(ViewGroup view) {
            super(view);
            subtitleView = (TextView) view.findViewById(R.id.block_subtitle);
            rightImageView = (ImageView) view.findViewById(R.id.block_right_image);
            colouredSideTagView = view.findViewById(R.id.coloured_side_tag);
        }

    }

    @Override
    public ListRowBlockCreator setupBlockView() {
        super.setupBlockView();
        // The subtitle and image URI both pass through optionalRender before use; the URI is
        // handed to the loader without a null or empty check.
        viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
        ImageLoader.loadImageSimple(optionalRender(getBlockContent().getRightImageUri()), viewHolder.rightImageView);
        return this;
    }

    @Override
    public ListRowBlockCreator themeBlockView() {
        super.themeBlockView();
        JsonNode directives = getBlockDirectives();
        Themer.applyTextStyle("subtitle", viewHolder.subtitleView, directives, null);
        Themer.applyImageStyle("right_image_view", viewHolder.rightImageView, directives);
        Themer.applyViewBackground("side_tag_view", viewHolder.colouredSideTagView, directives, null);
        // Checks the view's current text after styling rather than the raw content, so a subtitle
        // that renders to nothing is also hidden.
        if(TextUtils.isEmpty(viewHolder.subtitleView.getText().toString())) {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        return this;
    }

}
