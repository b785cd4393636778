package com.prirero.android.models.agenda;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

/** One day of the agenda's calendar as the day picker shows it; a disabled day has no page. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DayInfo implements Serializable {
    private int date;
    private String dayOfWeek;
    private String accessibilityText;
    private boolean enabled = true;
    private HashMap<String, Object> paginationInfo;

    public int getDate() {
        return date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The pagination of the day's first page of sessions. */
    public HashMap<String, Object> getPaginationInfo() {
        return paginationInfo;
    }
}
