package com.prirero.android.models;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import o.Injection;

/** A run of a feed text, starting at startIndex, that runs the feed's link script when tapped. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkedText implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("label")
    private String label;

    @JsonProperty("start_index")
    private int startIndex;

    @JsonProperty("metadata")
    private Object metadata;

    public String getLabel() {
        return label;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public Object getMetadata() {
        return metadata;
    }

    /** Throws IndexOutOfBoundsException when the label does not fit the text at startIndex. */
    public void applyStyle(SpannableStringBuilder builder, int start, final AppScriptInfo scriptInfo) {
        int end = start + (label == null ? 0 : label.length());
        if (start < 0 || end > builder.length()) {
            throw new IndexOutOfBoundsException("Linked text " + label + " outside the text");
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Injection.INSTANCE.getAppScriptsExecutor().executeAppScript(scriptInfo);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
