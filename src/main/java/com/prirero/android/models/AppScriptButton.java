/*
 * Holds a script button as Jackson reads it: its label, icon URL, action, order and selected flag.
 * addAction turns it into a view. It inflates layout_block_actions, shows or hides the icon and
 * label depending on whether they are empty, and applies the optional footer toolbar text style.
 * It then attaches an AppScriptButtonClickListener and adds the view to the container.
 */
package com.prirero.android.models;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.R;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.modules.feed.toolbar.FooterToolbarText;

import java.io.Serializable;

import app.ImageLoader;

/** A labelled button with an icon that runs an app script, as the feed's toolbars and moderator bar show it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppScriptButton implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("label")
    private String label;

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("action")
    private AppScriptInfo action;

    /**
     * Read only through getOrder; addAction does not use it.
     */
    @JsonProperty("order")
    private int order;

    /**
     * Mirrored to the view's selected state in addAction.
     */
    @JsonProperty("selected")
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public AppScriptInfo getAction() {
        return action;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Adds this button (icon and label, styled by footerToolbarText) to the container; a click runs
     * the action and hands its result to listener.
     */
    public void addAction(ViewGroup container, BlockCreator.BlockViewHolder viewHolder, BlockInfo<?, ?> blockInfo,
                          AppScriptButtonClickListener.OnResult listener, FooterToolbarText footerToolbarText) {
        // Without a container nothing is inflated or added.
        if (container == null) {
            return;
        }
        View button = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_block_actions, container, false);
        ImageView ivActionIcon = button.findViewById(R.id.ivActionIcon);
        TextView tvActionLabel = button.findViewById(R.id.tvActionLabel);
        // A null or empty icon URL hides the icon instead of loading it; the label below follows
        // the same rule.
        if (TextUtils.isEmpty(iconUrl)) {
            ivActionIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(iconUrl, ivActionIcon);
        }
        if (TextUtils.isEmpty(label)) {
            tvActionLabel.setVisibility(View.GONE);
        } else {
            tvActionLabel.setText(label);
        }
        if (footerToolbarText != null) {
            // The style's text size is applied in pixels.
            tvActionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerToolbarText.getTextSize());
            tvActionLabel.setTextColor(footerToolbarText.getTextColor());
            // Wrap-content params with the style's left and right margins replace the inflated
            // ones.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = footerToolbarText.getMarginLeft();
            params.rightMargin = footerToolbarText.getMarginRight();
            button.setLayoutParams(params);
            // Only the flagged sides of the shared container lose their padding: with just the
            // left flag set, left becomes 0, and top, right and bottom keep their values.
            if (footerToolbarText.getRemoveLeftParentPadding() || footerToolbarText.getRemoveRightParentPadding()) {
                container.setPadding(footerToolbarText.getRemoveLeftParentPadding() ? 0 : container.getPaddingLeft(),
                        container.getPaddingTop(),
                        footerToolbarText.getRemoveRightParentPadding() ? 0 : container.getPaddingRight(),
                        container.getPaddingBottom());
            }
        }
        button.setSelected(selected);
        button.setOnClickListener(new AppScriptButtonClickListener(null, blockInfo, this, viewHolder, listener));
        container.addView(button);
    }
}
