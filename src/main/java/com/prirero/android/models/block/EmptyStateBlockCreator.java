package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirero.android.R;

import app.ImageLoader;

public class EmptyStateBlockCreator extends NewBlockCreator<EmptyStateContent, EmptyStateBlockCreator.EmptyStateBLockViewHolder> {

    /**
     * Base setup runs first, then the content-specific binding.
     */
    @Override
    public EmptyStateBlockCreator setupBlockView() {
        super.setupBlockView();

        // The image is requested only for a non-empty URL. If loading fails, the image view is
        // hidden so no broken image shows; a view reused from a failed load is shown again first.
        if (!TextUtils.isEmpty(getBlockContent().getImageUrl())) {
            viewHolder.emptyStateImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getBlockContent().getImageUrl(), viewHolder.emptyStateImage, new ImageLoader.ImageLoadingListener() {
                @Override
                public void onLoadingFailed(Exception e) {
                    viewHolder.emptyStateImage.setVisibility(View.GONE);
                }
            });
        }

        // The title is set only when non-empty; otherwise the view keeps whatever text it already
        // has.
        if (!TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setText(getBlockContent().getTitleText());
        }
        return this;
    }

    /**
     * Deliberately skips base theming; the empty state uses its layout styling as is.
     */
    @Override
    public BlockCreator themeBlockView() {
        return this;
    }

    public static class EmptyStateBLockViewHolder extends BlockCreator.BlockViewHolder {
        private final ImageView emptyStateImage;

        public EmptyStateBLockViewHolder(ViewGroup parent) {
            super(parent);
            emptyStateImage = (ImageView) parent.findViewById(R.id.emptyStateImage);
        }

        /**
         * Supplies the view id used as the block title in this layout.
         */
        @Override
        protected int getBlockTitleId() {
            return R.id.emptyStateText;
        }
    }
}
