/*
 * Binds session rows in a list. createViewHolder looks up the row's child views once,
 * bindViewHolder fills in their texts and visibility from a Session2RowInfo, and bindStyles
 * adjusts the row's JSON theme to that row's values before applying it. Any child view may be
 * absent from a layout, so every use checks for null. Both bind methods cast to this class's
 * ViewHolder and to Session2RowInfo, so they only work with holders made by createViewHolder and
 * with that row info type.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;

import common.AppLog;

public final class Session2RowInflater extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {
    /**
     * Runs the base binding first and then sets this row type's own views; a view that the layout
     * lacks is skipped without error.
     */
    @Override
    public final void bindViewHolder(RowInflater.ViewHolder holder, BaseRowInfo rowInfo) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Session2RowInfo session2Info = (Session2RowInfo) rowInfo;
        super.bindViewHolder(viewHolder, session2Info);
        String startText = session2Info.startText;
        String endText = session2Info.endText;
        String hoursOverride = session2Info.hoursOverride;
        String tagText = session2Info.tagText;
        String checkmarkIcon = session2Info.checkmarkIcon;
        // The subtitle may take two lines only when both title and subtitle exist and the title
        // has exactly one line; before the title has been laid out getLineCount returns 0, so the
        // subtitle is capped at one line.
        if (viewHolder.title == null || viewHolder.subtitle == null || viewHolder.title.getLineCount() != 1) {
            TextView subtitleView = viewHolder.subtitle;
            if (subtitleView != null) {
                subtitleView.setMaxLines(1);
            }
        } else {
            viewHolder.subtitle.setMaxLines(2);
        }
        if (viewHolder.startView != null) {
            TextView startView = viewHolder.startView;
            // Null or empty text hides the view. Other text is set and the view is
            // shown again. The end and tag views below follow the same rule.
            if (TextUtils.isEmpty(startText)) {
                viewHolder.startView.setVisibility(View.GONE);
            } else {
                viewHolder.startView.setText(startText);
                viewHolder.startView.setVisibility(View.VISIBLE);
            }
        }
        if (viewHolder.endView != null) {
            TextView endView = viewHolder.endView;
            if (TextUtils.isEmpty(endText)) {
                viewHolder.endView.setVisibility(View.GONE);
            } else {
                viewHolder.endView.setText(endText);
                viewHolder.endView.setVisibility(View.VISIBLE);
            }
        }
        if (viewHolder.tagView != null) {
            TextView tagView = viewHolder.tagView;
            if (TextUtils.isEmpty(tagText)) {
                viewHolder.tagView.setVisibility(View.GONE);
            } else {
                viewHolder.tagView.setText(tagText);
                viewHolder.tagView.setVisibility(View.VISIBLE);
            }
        }
        // With an hours override, the hours block is hidden and the tag is moved BELOW the
        // title. The subtitle is then placed RIGHT_OF the tag.
        if (!TextUtils.isEmpty(hoursOverride)) {
            LinearLayout hoursLayout = viewHolder.hoursLayout;
            if (hoursLayout != null) {
                hoursLayout.setVisibility(View.GONE);
            }
            if (viewHolder.tagView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tagView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, coil.gif.R.id.title);
                viewHolder.tagView.setLayoutParams(layoutParams);
                if (viewHolder.subtitle != null) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewHolder.subtitle.getLayoutParams();
                    layoutParams2.addRule(RelativeLayout.RIGHT_OF, com.prirero.android.R.id.tag);
                    viewHolder.subtitle.setLayoutParams(layoutParams2);
                }
            }
        }
        // Only the emptiness of checkmarkIcon matters here, because bindStyles sets the checkmark
        // drawable from the row theme.
        if (TextUtils.isEmpty(checkmarkIcon)) {
            ImageView checkmarkView = viewHolder.checkmarkView;
            if (checkmarkView != null) {
                checkmarkView.setVisibility(View.GONE);
            }
        } else {
            ImageView checkmarkView = viewHolder.checkmarkView;
            if (checkmarkView != null) {
                checkmarkView.setVisibility(View.VISIBLE);
            }
        }
        // The expander is shown on every row of this type, whatever the row info holds.
        ImageView expanderView = viewHolder.expanderView;
        if (expanderView != null) {
            expanderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adjusts the resolved theme to this row before applying it: placeholders for the tag colors
     * and the end-date hidden flag take the row's values, and any other value still containing a
     * brace is removed.
     */
    @Override
    public final void bindStyles(BaseRowInflater.RowViewHolder holder, BaseRowInfo rowInfo) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Session2RowInfo session2Info = (Session2RowInfo) rowInfo;
        super.bindStyles(viewHolder, session2Info);
        JsonNode theme = resolveRow();
        // Values that still contain a placeholder are removed from the theme
        String backgroundColor = theme.path("image_view").path("background_color").asText();
        // For example, a background_color such as "{tag_color}" becomes the row's tagColor when
        // that is non-empty and is removed otherwise. A missing image_view gives path an empty
        // asText, so neither branch runs and get is never called on an absent node.
        if (!TextUtils.isEmpty(session2Info.tagColor) && backgroundColor.contains("tag_color")) {
            ((ObjectNode) theme.get("image_view")).put("background_color", session2Info.tagColor);
        } else if (backgroundColor.contains("{")) {
            ((ObjectNode) theme.get("image_view")).remove("background_color");
        }
        String fontColor = theme.path("tag").path("font_color").asText();
        // Follows the same rule for the tag's font color, keyed on tag_font_color and filled from
        // tagFontColor.
        if (!TextUtils.isEmpty(session2Info.tagFontColor) && fontColor.contains("tag_font_color")) {
            ((ObjectNode) theme.get("tag")).put("font_color", session2Info.tagFontColor);
        } else if (fontColor.contains("{")) {
            ((ObjectNode) theme.get("tag")).remove("font_color");
        }
        String endDateHidden = theme.path("datetime").path("_secondary").path("hidden").asText();
        // The put branch runs only when the hidden value contained end_date_hidden, which means
        // datetime._secondary exists and its get calls return non-null nodes. The removal branch
        // has no such guarantee, so it checks both nodes first.
        if (session2Info.endDateHidden == null || !endDateHidden.contains("end_date_hidden")) {
            if (endDateHidden.contains("{") && theme.get("datetime") != null && theme.get("datetime").get("_secondary") != null) {
                ((ObjectNode) theme.get("datetime").get("_secondary")).remove("hidden");
            }
        } else {
            ((ObjectNode) theme.get("datetime").get("_secondary")).put("hidden", session2Info.endDateHidden);
        }
        // The start view takes the datetime style from the whole theme, while the end view takes
        // it from the datetime node's secondary sub-node, whose hidden entry was edited above.
        if (viewHolder.startView != null) {
            Themer.applyTextStyle("datetime", viewHolder.startView, theme, null);
        }
        if (viewHolder.endView != null) {
            // With no datetime node, get returns null and the call throws; the failure is logged
            // and no style is applied to the end view.
            try {
                Themer.applyTextStyle("datetime", viewHolder.endView, theme.get("datetime").path(Themer.SpecificThemeSelector.Secondary.getSuffix()), null);
            } catch (Exception e) {
                AppLog.log(TAG, "unable to apply secondary on datetime");
            }
        }
        if (viewHolder.tagView != null) {
            Themer.applyTextStyle("tag", viewHolder.tagView, theme, null);
        }
        if (viewHolder.sideBarView != null) {
            // The side bar's background comes from image_view, whose background_color may have
            // just been replaced by the row's tagColor.
            Themer.applyViewBackground("image_view", viewHolder.sideBarView, theme, null);
        }
        if (viewHolder.checkmarkView != null) {
            // The checkmark uses a second resolveRow call instead of the theme edited above.
            Themer.applyCheckmarkDrawable(viewHolder.checkmarkView, resolveRow());
        }
        if (viewHolder.numberView != null) {
            // The number view gets the same tag text style as the tag view.
            Themer.applyTextStyle("tag", viewHolder.numberView, theme, null);
        }
        if (viewHolder.expanderView != null) {
            Themer.applyExpanderColor("title", viewHolder.expanderView, theme);
        }
        if (viewHolder.separatorView != null) {
            Themer.applyDividerStyle(viewHolder.separatorView, theme);
        }
    }

    /**
     * Looks up each child once per inflated view; findViewById returns null for ids the layout
     * lacks, and the bind methods depend on those nulls to skip views. The title id comes from
     * coil.gif.R, and the others from com.prirero.android.R.
     */
    @Override
    public final BaseRowInflater.RowViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.title = (TextView) view.findViewById(coil.gif.R.id.title);
        viewHolder.subtitle = (TextView) view.findViewById(com.prirero.android.R.id.subtitle);
        viewHolder.image = (ImageView) view.findViewById(com.prirero.android.R.id.image);
        viewHolder.badge = (TextView) view.findViewById(com.prirero.android.R.id.badge);
        viewHolder.startView = (TextView) view.findViewById(com.prirero.android.R.id.start);
        viewHolder.endView = (TextView) view.findViewById(com.prirero.android.R.id.end);
        viewHolder.tagView = (TextView) view.findViewById(com.prirero.android.R.id.tag);
        viewHolder.hoursLayout = (LinearLayout) view.findViewById(com.prirero.android.R.id.layout_hours);
        viewHolder.checkmarkView = (ImageView) view.findViewById(com.prirero.android.R.id.checkmark);
        viewHolder.expanderView = (ImageView) view.findViewById(com.prirero.android.R.id.expander);
        viewHolder.numberView = (TextView) view.findViewById(com.prirero.android.R.id.number);
        viewHolder.separatorView = view.findViewById(com.prirero.android.R.id.separator);
        viewHolder.sideBarView = view.findViewById(com.prirero.android.R.id.side_bar);
        return viewHolder;
    }

    /**
     * Adds this row type's views to the base holder; createViewHolder fills each one, and any may
     * stay null.
     */
    public static final class ViewHolder extends BaseRowInflater.RowViewHolder {
        public ImageView checkmarkView;
        public TextView endView;
        public ImageView expanderView;
        public LinearLayout hoursLayout;
        public TextView numberView;
        public View separatorView;
        public View sideBarView;
        public TextView startView;
        public TextView tagView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
