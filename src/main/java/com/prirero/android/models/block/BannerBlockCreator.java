/*
 * Adjusts slider blocks whose UI height is BANNER so the block keeps the banner image's aspect
 * ratio at the parent's current width. It also tags the view, then runs the slider setup.
 */
package com.prirero.android.models.block;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;

public class BannerBlockCreator extends SliderBlockCreator {

    @Override
    public SliderBlockCreator setupBlockView() {
        if (getUiInfo().getHeight() == BlockInfo.UiInfo.Height.BANNER) {
            // make height dynamic depending on the width of the parent view
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.getBlockView().getLayoutParams();
            Resources resources = viewHolder.getBlockView().getContext().getResources();

            int bannerWidth = (int) resources.getDimension(R.dimen.banner_template_image_width);
            int bannerHeight = (int) resources.getDimension(R.dimen.banner_template_image_height);
            int viewWidth = ((View) viewHolder.getBlockView().getParent()).getWidth();

            // Scales the design height by the width ratio: with a 360 by 120 design and a
            // 720-pixel parent, height is 240. A parent not yet laid out has width 0, which gives
            // height 0.
            params.height = (viewWidth * bannerHeight) / bannerWidth;
            viewHolder.getBlockView().setTag(resources.getString(R.string.banner_block_sticky_string));
        }

        return super.setupBlockView();
    }

}
