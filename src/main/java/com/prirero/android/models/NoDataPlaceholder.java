/*
 * Describes the placeholder shown when there is no data. Jackson fills the four fields from the
 * title_text, subtitle_text, button_text and on properties, and the getters render the text
 * templates on each call. Getter and setter detection is off, so only the fields are bound and the
 * rendering getters stay out of JSON binding.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;

import common.TemplateRenderer;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NoDataPlaceholder implements Serializable {
    private static final long serialVersionUID = -1132188588867630959L;

    @JsonProperty("title_text")
    String mTitleTemplate;
    @JsonProperty("subtitle_text")
    String mDescriptionTemplate;
    @JsonProperty("button_text")
    String mButtonCaptionTemplate;
    @JsonProperty("on")
    ArrayList<NavEvent> mNavEventSpecs;

    public String getTitle() {
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    }

    public String getDescription() {
        return TemplateRenderer.render(mDescriptionTemplate, new RenderValues());
    }

    public String getButtonCaption() {
        return TemplateRenderer.render(mButtonCaptionTemplate, new RenderValues());
    }

    public ArrayList<NavEvent> getNavEventSpecs() {
        // A missing on list is replaced by an empty one stored in the field, so callers can
        // iterate without a null check.
        if (mNavEventSpecs == null)
            mNavEventSpecs = new ArrayList<>();
        return mNavEventSpecs;
    }
}
