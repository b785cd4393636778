/*
 * Draws a separator line whose colour and margins come from the block's directives. In contrast
 * mode the colour is the Background2 contrast colour; otherwise it is parsed from the "color"
 * directive. Both routes fall back to the divider resource colour. Margins are read as integers
 * and applied directly to the separator's layout params.
 */
package com.prirero.android.models.block.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import o.Injection;

public class SeparatorBlockCreator extends NewBlockCreator<BlockContent, SeparatorBlockCreator.SeparatorBlockViewHolder> {

    /**
     * Directive keys read only by themeBlockView.
     */
    private static final String THEME_COLOR = "color";
    private static final String THEME_MARGIN_TOP = "margin_top";
    private static final String THEME_MARGIN_BOTTOM = "margin_bottom";
    private static final String THEME_MARGIN_LEFT = "margin_left";
    private static final String THEME_MARGIN_RIGHT = "margin_right";

    public static class SeparatorBlockViewHolder extends BlockViewHolder {

        private final View separator;

        public SeparatorBlockViewHolder(ViewGroup view) {
            super(view);
            separator = view.findViewById(R.id.vSeparator);
        }

    }
    SeparatorBlockCreator() {
    }

    /**
     * Does not call the base themeBlockView, so only the separator's colour and margins are
     * styled.
     */
    @Override
    public SeparatorBlockCreator themeBlockView() {
        ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();
        JsonNode directives = getBlockDirectives();

        int defaultColor = viewHolder.separator.getResources().getColor(R.color.divider);
        // Contrast mode takes precedence over any directive colour.
        viewHolder.separator.setBackgroundColor(contrastModeHelper.isContrastModeEnabled() ? contrastModeHelper.colorOrDefault(ContrastModeColor.Background2, defaultColor) :
                ThemeHelper.getInstance().parseColor(directives.path(THEME_COLOR).asText(), defaultColor));

        // The cast requires the separator's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.separator.getLayoutParams();

        // Missing or non-numeric values become 0, and numbers are used as raw pixels with no
        // density conversion.
        lp.topMargin = directives.path(THEME_MARGIN_TOP).asInt(0);
        lp.bottomMargin = directives.path(THEME_MARGIN_BOTTOM).asInt(0);
        lp.leftMargin = directives.path(THEME_MARGIN_LEFT).asInt(0);
        lp.rightMargin = directives.path(THEME_MARGIN_RIGHT).asInt(0);

        // Reassigning the params makes the view request a new layout with the changed margins.
        viewHolder.separator.setLayoutParams(lp);

        return this;
    }

    /**
     * Adds nothing to the base setup.
     */
    @Override
    public BlockCreator setupBlockView() {

        return super.setupBlockView();
    }

}
