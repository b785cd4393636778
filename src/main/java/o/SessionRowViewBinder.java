/*
 * Binds session rows to their views. createViewHolder looks up the row's child views once and
 * caches them in a ViewHolder. bindRow fills that holder with text, colours and visibility from a
 * SessionRowInfo, and bindStyles applies theme styling through Themer. Both bind methods call the
 * superclass first, then fetch the row theme with resolveRow. Every extra view is optional and
 * null-checked, so a layout that lacks a tag, datetime, track indicator, checkmark, expander or
 * separator still binds.
 */
package o;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;

import common.AppLog;

public final class SessionRowViewBinder extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {

    /**
     * Class used to hold a cache of the UI elements that will be manipulated during binding.
     */
    public static final class ViewHolder extends BaseRowInflater.RowViewHolder {

        TextView tagView;
        TextView datetimeView;
        View trackIndicatorView;
        ImageView checkmarkView;
        ImageView expanderView;
        View separatorView;

        public ViewHolder(View rowView) {
            super(rowView);
        }
    }

    @Override
    public final BaseRowInflater.RowViewHolder createViewHolder(View rowView) {
        // findViewById returns null for any id the inflated layout lacks. Those nulls are kept in
        // the holder, and the bind methods skip the matching views.
        final ViewHolder holder = new ViewHolder(rowView);
        holder.title = (TextView) rowView.findViewById(coil.gif.R.id.title);
        holder.subtitle = (TextView) rowView.findViewById(com.prirero.android.R.id.subtitle);
        holder.image = (ImageView) rowView.findViewById(com.prirero.android.R.id.image);
        holder.badge = (TextView) rowView.findViewById(com.prirero.android.R.id.badge);
        holder.tagView = (TextView) rowView.findViewById(com.prirero.android.R.id.tag);
        holder.datetimeView = (TextView) rowView.findViewById(com.prirero.android.R.id.start);
        holder.trackIndicatorView = rowView.findViewById(com.prirero.android.R.id.track_indicator);
        holder.checkmarkView = (ImageView) rowView.findViewById(com.prirero.android.R.id.image_orange_check);
        holder.expanderView = (ImageView) rowView.findViewById(com.prirero.android.R.id.expander);
        holder.separatorView = rowView.findViewById(com.prirero.android.R.id.separator);
        return holder;
    }

    @Override
    public final void bindRow(BaseRowInflater.RowViewHolder basicHolder,
            BaseRowInfo untypedRowInfo) {
        // Both casts assume the holder came from createViewHolder and the row info is a
        // SessionRowInfo; any other type throws ClassCastException.
        ViewHolder holder = (ViewHolder) basicHolder;
        SessionRowInfo rowInfo = (SessionRowInfo) untypedRowInfo;
        super.bindRow(holder, rowInfo);

        String tag = rowInfo.tag;
        String trackColor = rowInfo.trackColor;
        String tagTextColor = rowInfo.tagTextColor;
        String tagBackgroundColor = rowInfo.tagBackgroundColor;
        String trackIndicatorColor = rowInfo.trackIndicatorColor;
        // The theme is fetched once here and is used only for the tag colouring below.
        JsonNode theme = resolveRow();

        if (holder.tagView != null) {
            // An empty or null tag hides the view with INVISIBLE, which keeps its layout space,
            // and skips colouring the tag background and text.
            if (!TextUtils.isEmpty(tag)) {
                holder.tagView.setText(tag);
                holder.tagView.setVisibility(View.VISIBLE);
                Themer.applyTextViewBackground("tag", holder.tagView, theme, trackColor, tagBackgroundColor, tagTextColor);
            } else {
                holder.tagView.setVisibility(View.INVISIBLE);
            }
        }

        String datetime = rowInfo.datetime;
        if (holder.datetimeView != null) {
            // The datetime follows the same rule: it is shown only when non-empty, otherwise it is
            // INVISIBLE so the row layout does not shift.
            if (!TextUtils.isEmpty(datetime)) {
                holder.datetimeView.setText(datetime);
                holder.datetimeView.setVisibility(View.VISIBLE);
            } else {
                holder.datetimeView.setVisibility(View.INVISIBLE);
            }
        }

        ThemeHelper themeHelper = ThemeHelper.getInstance();
        if (holder.trackIndicatorView != null) {
            // trackIndicatorColor takes precedence over trackColor, and transparent is passed to parseColor
            // as the fallback. When both are empty the background is left unchanged, so a reused
            // row keeps its earlier colour.
            if (!TextUtils.isEmpty(trackIndicatorColor)) {
                View trackIndicatorView = holder.trackIndicatorView;
                int color = themeHelper.parseColor(trackIndicatorColor, Color.TRANSPARENT);
                if (trackIndicatorView != null) {
                    trackIndicatorView.setBackgroundColor(color);
                }
            } else if (!TextUtils.isEmpty(trackColor)) {
                View trackIndicatorView = holder.trackIndicatorView;
                int color = themeHelper.parseColor(trackColor, Color.TRANSPARENT);
                if (trackIndicatorView != null) {
                    trackIndicatorView.setBackgroundColor(color);
                }
            }
        }

        if (holder.checkmarkView != null) {
            // The checkmark is hidden first on every bind so a recycled row never keeps an earlier
            // one. Boolean.parseBoolean returns true only for "true" in any letter case, so null,
            // empty or any other text leaves it hidden.
            holder.checkmarkView.setVisibility(View.GONE);
            try {
                if (Boolean.parseBoolean(rowInfo.registered)) {
                    holder.checkmarkView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e){
                AppLog.log(TAG, "Unable to parse boolean from registered string");
            }
        }
    }

    @Override
    public final void bindStyles(BaseRowInflater.RowViewHolder basicHolder, BaseRowInfo untypedRowInfo) {
        ViewHolder holder = (ViewHolder) basicHolder;
        super.bindStyles(holder, (SessionRowInfo) untypedRowInfo);
        JsonNode theme = resolveRow();

        if (holder.tagView != null) {
            Themer.applyTextStyle("tag", holder.tagView, theme, null);
        }

        if (holder.datetimeView != null) {
            Themer.applyTextStyle("datetime", holder.datetimeView, theme, null);
        }

        if (holder.trackIndicatorView  != null) {
            Themer.applyViewBackground("track_tag", holder.trackIndicatorView, theme, null);
        }

        if (holder.checkmarkView != null) {
            Themer.applyCheckmarkDrawable(holder.checkmarkView, theme);
        }

        if (holder.expanderView != null) {
            Themer.applyExpanderColor("title", holder.expanderView, theme);
        }
        
        if (holder.separatorView != null) {
            // The separator is styled from the row theme, as in Session2RowInflater.
            Themer.applyDividerStyle(holder.separatorView, resolveRow());
        }
    }


}
