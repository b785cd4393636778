package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.TemplateRenderer;

/**
 * A filter as a nav doc defines it: its title template, and either fixed choices or a template
 * that gives each row's values for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String titleTemplate;

    @JsonProperty("value")
    private String valueTemplate;

    @JsonProperty("values")
    private List<String> predefinedValues = new ArrayList<>();

    @JsonProperty("collapsed")
    private boolean collapsed;

    @JsonProperty("reset")
    private boolean reset;

    public String getTitleTemplate() {
        return titleTemplate;
    }

    public List<String> getPredefinedValues() {
        return predefinedValues == null ? new ArrayList<>() : predefinedValues;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * The row's values for this filter: the value template rendered with the row's data, split
     * on commas, empty values dropped.
     */
    public List<String> getRenderedFilterChoiceValuesForRow(Map<String, Object> rowData) {
        List<String> values = new ArrayList<>();
        String rendered = TemplateRenderer.render(valueTemplate, rowData);
        if (rendered == null) return values;
        for (String value : rendered.split(",")) {
            String trimmed = value.trim();
            if (!trimmed.isEmpty()) values.add(trimmed);
        }
        return values;
    }
}
