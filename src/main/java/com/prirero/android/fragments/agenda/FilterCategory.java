package com.prirero.android.fragments.agenda;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter of the agenda, as its nav doc's filters data source gives it: the session field it
 * filters on, its label, how its options show (a list or tags) and the options the user picks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterCategory implements Serializable {

    public enum FilterCategoryMode {
        List,
        Tags
    }

    private String label;
    private String field;
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_CASE_INSENSITIVE_VALUES)
    private FilterCategoryMode mode = FilterCategoryMode.List;
    private List<FilterOption> options;

    public String getLabel() {
        return label;
    }

    public String getField() {
        return field;
    }

    public FilterCategoryMode getMode() {
        return mode;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    /** A copy whose options are copies too, so that selecting in the copy leaves this one as it is. */
    public FilterCategory copy() {
        FilterCategory copy = new FilterCategory();
        copy.label = label;
        copy.field = field;
        copy.mode = mode;
        if (options != null) {
            copy.options = new ArrayList<>();
            for (FilterOption option : options) {
                copy.options.add(option.copy());
            }
        }
        return copy;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FilterOption implements Serializable {
        private String label;
        private String value;
        private String fontColor;
        private String backgroundColor;
        private boolean selected;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        FilterOption copy() {
            FilterOption copy = new FilterOption();
            copy.label = label;
            copy.value = value;
            copy.fontColor = fontColor;
            copy.backgroundColor = backgroundColor;
            copy.selected = selected;
            return copy;
        }
    }
}
