/*
 * Builds and styles a list block that shows either a checkbox or a switch, with an optional title
 * and subtitle, from the block's content and theme directives. setupBlockView picks the control
 * from the content type and hides the other one. It then lays out the labels around the control,
 * sets the control's checked and enabled state and wires the toggle script. themeBlockView colors
 * the chosen control from the directives, with getTint and getTrackTint supplying the fallback
 * colors. ToggleViewHolder holds the inflated views and reports the visible control's checked
 * state as the block's input value.
 */
package com.prirero.android.models.block.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

import common.ErrorReporter;
import core.RenderUtils;
import o.Injection;

public class ToggleBlockCreator extends NewBlockCreator<ToggleContent, ToggleBlockCreator.ToggleViewHolder> {

    private static final String THEME_TOGGLE_ON = "color_toggle_on";
    private static final String THEME_TOGGLE_OFF = "color_toggle_off";
    private static final String THEME_TRACK_ON = "color_track_on";
    private static final String THEME_TRACK_OFF = "color_track_off";
    private static final String THEME_LABEL_COLOR = "color_label";
    private static final String THEME_TEXT_SIZE = "text_size";

    ToggleBlockCreator() {}

    @Override
    public ToggleBlockCreator setupBlockView() {
        super.setupBlockView();

        // Holds whichever control stays visible; the layout rules, checked state and listener
        // below all act on it.
        CompoundButton tb;

        // Only the strings "checkbox" and "switch" map to a Type, so any other content type ends
        // in an exception instead of an unstyled block.
        Type type = Type.fromValue(getBlockContent().getType());
        switch (type) {

            case CHECKBOX:
                viewHolder.mSwitch.setVisibility(View.GONE);
                viewHolder.mCheckbox.setVisibility(View.VISIBLE);
                tb = viewHolder.mCheckbox;
                break;
            case SWITCH:
                viewHolder.mSwitch.setVisibility(View.VISIBLE);
                viewHolder.mCheckbox.setVisibility(View.GONE);
                tb = viewHolder.mSwitch;
                break;
            default:
                throw new RuntimeException("Toggle Block unsupported type (" + getBlockContent().getType() + ")");
        }

        // The rules below are added to the labels' existing RelativeLayout params. They are set
        // back on both views only after both branches have run.
        LayoutParams titleParams = (LayoutParams) viewHolder.titleView.getLayoutParams();
        LayoutParams subtitleParams = (LayoutParams) viewHolder.subtitle.getLayoutParams();

        // With both a title and a subtitle, the title sits at the parent's top and the subtitle
        // sits below it. With only one of them, that label is centered vertically. Any shown label
        // stays left of the control.
        if(!TextUtils.isEmpty(getBlockContent().getTitleText())){
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(getBlockContent().getTitleText());
            titleParams.addRule(RelativeLayout.LEFT_OF, tb.getId());
            subtitleParams.addRule(RelativeLayout.BELOW, viewHolder.titleView.getId());
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
            subtitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        if(!TextUtils.isEmpty(getBlockContent().getSubtitle())){
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getBlockContent().getSubtitle());
            subtitleParams.addRule(RelativeLayout.LEFT_OF, tb.getId());
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        viewHolder.titleView.setLayoutParams(titleParams);
        viewHolder.subtitle.setLayoutParams(subtitleParams);

        // A disabled toggle always shows unchecked even when the content marks it selected.
        // Selected and enabled gives checked; selected and disabled gives unchecked.
        tb.setChecked(getBlockContent().isSelected() && getBlockContent().isEnabled());
        tb.setEnabled(getBlockContent().isEnabled());

        if (getBlockContent().isEnabled()) {
            AppScriptInfo toggleOnScript = getActions().getToggle();
            if (toggleOnScript != null) {
                // The listener fires on every change of the checked state, both on and off, and
                // runs the same script each time. A failure is reported instead of being thrown
                // out of the listener.
                tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    try {
                        Injection.INSTANCE.getAppScriptsExecutor().executeAppScript(toggleOnScript);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                });
            }
        } else {
            // Disabled toggles get any click listener on the whole block view removed.
            viewHolder.getBlockView().setOnClickListener(null);
        }

        return this;
    }

    @Override
    public ToggleBlockCreator themeBlockView() {

        JsonNode themeNode = getBlockDirectives();

        // General view styling is applied first. The label color and text size below are then read
        // straight from the directives.
        Themer.applyViewStyle(viewHolder.getBlockView(), themeNode, null);

        if(themeNode.has(THEME_LABEL_COLOR)) {
            // The label color is a template that is rendered against the block's render values
            // before parsing. The switch's current text color is passed in alongside it.
            viewHolder.mSwitch.setTextColor(ThemeHelper.getInstance().parseColor(RenderUtils.execute(themeNode.path(THEME_LABEL_COLOR).asText(), getRenderValues()), viewHolder.mSwitch.getCurrentTextColor()));
        }
        if(themeNode.has(THEME_TEXT_SIZE)) {
            // The size is read with Jackson's asInt, so a non-numeric value becomes 0.
            viewHolder.mSwitch.setTextSize(themeNode.path(THEME_TEXT_SIZE).asInt());
        }

        Type type = Type.fromValue(getBlockContent().getType());
        switch (type) {
            case CHECKBOX: {
                // Checkboxes only tint their box, while switches tint both thumb and track because
                // only a switch has a track.
                viewHolder.mCheckbox.setSupportButtonTintList(getTint(themeNode, type));
                Themer.applyTextStyle("title", viewHolder.mCheckbox, themeNode, null);
                break;
            }
            case SWITCH: {
                viewHolder.mSwitch.setThumbTintList(getTint(themeNode, type));
                viewHolder.mSwitch.setTrackTintList(getTrackTint(themeNode));
                Themer.applyTextStyle("title", viewHolder.mSwitch, themeNode, null);
                break;
            }
        }

        // The subtitle is styled the same way for both control types.
        Themer.applyTextStyle("subtitle", viewHolder.subtitle, themeNode, null);

        return this;
    }

    /**
     * Returns a two-entry color list for the checkbox box or switch thumb. The first entry matches
     * any unchecked state and the second any checked one, so together they cover every state.
     * color_toggle_on and color_toggle_off are used when present. Otherwise on falls back to the
     * default accent color and off to the type's default.
     */
    private ColorStateList getTint(JsonNode themeNode, Type type) {

        int defaultOffColor = 0;
        switch (type) {
            case CHECKBOX: {
                defaultOffColor = ColorUtils.setAlphaComponent(Color.BLACK, 138);
                break;
            }
            case SWITCH: {
                defaultOffColor = Color.parseColor("#FAFAFA");
                break;
            }
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // malformed directive makes the theming call fail.
        int onColor = themeNode.has(THEME_TOGGLE_ON)
                ? Color.parseColor(themeNode.path(THEME_TOGGLE_ON).asText())
                : Themer.getDefaultAccentColor();
        int offColor = themeNode.has(THEME_TOGGLE_OFF)
                ? Color.parseColor(themeNode.path(THEME_TOGGLE_OFF).asText())
                : defaultOffColor;

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                offColor,
                onColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Uses the same unchecked/checked layout as getTint, applied to the switch track. Without
     * directives, checked is the accent color with alpha 128 and unchecked is black with alpha 56.
     */
    private ColorStateList getTrackTint(JsonNode themeNode) {

        //track is only available for switch
        int onColor = themeNode.has(THEME_TRACK_ON)
                ? Color.parseColor(themeNode.path(THEME_TRACK_ON).asText())
                : ColorUtils.setAlphaComponent(Themer.getDefaultAccentColor(), 128);
        int offColor = themeNode.has(THEME_TRACK_OFF)
                ? Color.parseColor(themeNode.path(THEME_TRACK_OFF).asText())
                : ColorUtils.setAlphaComponent(Color.parseColor("#000000"), 56);

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                offColor,
                onColor
        };
        return new ColorStateList(states, colors);
    }

    public static class ToggleViewHolder extends BlockCreator.BlockViewHolder {

        private final SwitchCompat mSwitch;
        private final AppCompatCheckBox mCheckbox;
        private final TextView subtitle;

        public ToggleViewHolder(ViewGroup blockView) {
            super(blockView);

            mSwitch = blockView.findViewById(R.id.toggleSwitch);
            mCheckbox = blockView.findViewById(R.id.toggleCheckbox);
            subtitle = blockView.findViewById(R.id.toggleSubtitle);
        }

        /**
         * Returns a Boolean: the checkbox's state when the checkbox is visible, otherwise the
         * switch's. This follows the visibility chosen in setupBlockView.
         */
        @Override
        public Object getInputValue() {
            return mCheckbox.getVisibility() == View.VISIBLE ? mCheckbox.isChecked() : mSwitch.isChecked();
        }

        @Override
        public int getBlockTitleId() {
            return R.id.toggleTitle;
        }

    }

    enum Type {

        CHECKBOX("checkbox"),
        SWITCH("switch");

        private String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive. It returns null when no constant matches,
         * including for a null value.
         */
        public static Type fromValue(String value) {
            for(Type type : Type.values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }


}
