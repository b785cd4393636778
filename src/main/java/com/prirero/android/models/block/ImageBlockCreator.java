/*
 * Fills an image block. Setup sets the image's content description and loads the image from its
 * rendered URI. Theming runs the base theming, then applies the image_view style from the block
 * directives to the image view.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.helpers.Themer;

import app.ImageLoader;
import android.widget.ImageView;

public class ImageBlockCreator extends OldBlockCreator<ImageContent, ImageBlockCreator.ImageBlockViewHolder> {

    @Override
    public ImageBlockCreator setupBlockView() {
        super.setupBlockView();

        viewHolder.imageView.setContentDescription(optionalRender(getBlockContent().getContentDescription()));

        // Both values pass through optionalRender; a null or empty rendered URI skips loading, so
        // the view keeps whatever image it already had.
        String imageUri = optionalRender(getBlockContent().getImageUri());
        if (!TextUtils.isEmpty(imageUri))
            ImageLoader.loadImageSimple(imageUri, viewHolder.imageView);
        return this;
    }

    @Override
    public ImageBlockCreator themeBlockView() {
        super.themeBlockView();

        JsonNode directives = getBlockDirectives();
        Themer.applyImageStyle("image_view", viewHolder.imageView, directives);

        return this;
    }

    public static class ImageBlockViewHolder extends BlockCreator.BlockViewHolder {
        final ImageView imageView;

        public ImageBlockViewHolder(ViewGroup parent) {
            super(parent);

            imageView = (ImageView) parent.findViewById(R.id.block_image);
        }
    }

}
