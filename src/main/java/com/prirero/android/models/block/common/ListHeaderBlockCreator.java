/*
 * Shows a list header with a title and an optional subtitle. The subtitle is set verbatim, without
 * optionalRender, and is hidden when null or empty. Theming ignores the block's directives: both
 * text views are styled with an empty JSON node and the Foreground1 contrast colour. The view
 * holder reports listHeaderTitle as its title id.
 */
package com.prirero.android.models.block.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.NewBlockCreator;

public class ListHeaderBlockCreator extends NewBlockCreator<ListHeaderContent, ListHeaderBlockCreator.ListHeaderBlockViewHolder> {
    public static class ListHeaderBlockViewHolder extends BlockViewHolder {
        TextView subtitle;

        public ListHeaderBlockViewHolder(ViewGroup view) {
            super(view);
            subtitle = (TextView) view.findViewById(R.id.listHeaderSubtitle);
        }

        @Override
        public int getBlockTitleId() {
            return R.id.listHeaderTitle;
        }
    }
    /**
     * Package-private, so only code in this package can create these creators.
     */
    ListHeaderBlockCreator() {
    }

    @Override
    public ListHeaderBlockCreator setupBlockView() {
        super.setupBlockView();
        if (!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getBlockContent().getSubtitle());
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public ListHeaderBlockCreator themeBlockView() {
        super.themeBlockView();
        // No style key and a NullNode are passed, so getBlockDirectives is never consulted and
        // both views take the Foreground1 contrast colour.
        Themer.applyTextStyle(null,viewHolder.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground1);
        Themer.applyTextStyle(null,viewHolder.titleView, NullNode.getInstance(), ContrastModeColor.Foreground1);
        return this;
    }
}
