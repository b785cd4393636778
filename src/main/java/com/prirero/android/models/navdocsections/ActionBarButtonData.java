/*
 * Describes an action bar button read from JSON: its title template, its type and the nav events
 * under "on". Auto-detection of getters and setters is turned off, so only the annotated fields
 * are read or written.
 */
package com.prirero.android.models.navdocsections;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.List;

import common.TemplateRenderer;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActionBarButtonData implements Serializable {
    private static final long serialVersionUID = -1719121215824605273L;
    private static final String validButtonType = "button";

    @JsonProperty("title")
    String mTitleTemplate;

    @JsonProperty("type")
    String mType;

    @JsonProperty("on")
    List<NavEvent> mNavEventSpecs;

    /**
     * Only the exact, case-sensitive type "button" counts; a missing type gives false.
     */
    public boolean isValid() {
        return validButtonType.equals(mType);
    }

    /**
     * The template is rendered again on each call, with a new RenderValues.
     */
    public String getTitle() {
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    }

    public List<NavEvent> getNavEventSpecs() {
        return mNavEventSpecs;
    }
}
