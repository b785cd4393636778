/*
 * Holds a navigation bar action bound from JSON. The action key and title are stored as given,
 * while the icon URL is rendered as a template when Jackson sets icon_url.
 */
package com.prirero.android.models.actions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.utils.RenderValues;

import common.TemplateRenderer;

public class NavigationBarAction extends AppScriptInfo {
    private static final long serialVersionUID = 9009730267575825293L;
    @JsonProperty("action_key")
    private String actionKey;
    @JsonProperty("title")
    private String title;
    private String iconUrl;
    /**
     * Set by callers through setExecuting; starts false.
     */
    private boolean isExecuting = false;

    public boolean isExecuting() {
        return isExecuting;
    }

    public void setExecuting(boolean isExecuting) {
        this.isExecuting = isExecuting;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @JsonProperty("icon_url")
    public void setIconUrl(String iconUrl) {
        // Rendering happens once here, so getIconUrl returns the stored result without rendering
        // again.
        this.iconUrl = TemplateRenderer.render(iconUrl, new RenderValues());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionKey() {
        return actionKey;
    }
}
