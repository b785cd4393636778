package com.prirero.android.models.agenda;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The agenda's calendar: its days, one agenda page each, and the day that is shown. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarInfo implements Serializable {
    private List<DayInfo> days = new ArrayList<>();
    private int selectedDay;
    private ArrayList<Object> calendarsList;

    public List<DayInfo> getDays() {
        return days;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    /** The calendars (event profiles) that the agenda's sessions come from. */
    public List<Object> getCalendarsList() {
        return calendarsList;
    }
}
