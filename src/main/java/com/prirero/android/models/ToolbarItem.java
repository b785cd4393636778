package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a nav doc's toolbar: a button with a title, an image button, a fixed or flexible
 * space, or a segmented control; buttons and segments run the targets of their tap events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolbarItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ToolbarItemType {
        @JsonProperty("button") Button,
        @JsonProperty("image_button") ImageButton,
        @JsonProperty("space") Space,
        @JsonProperty("segmented_control") SegmentedControl
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SegmentedControlElement implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("title")
        private String title;

        @JsonProperty("on")
        private List<NavEvent> events = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<NavEvent> getEvents() {
            return events;
        }
    }

    @JsonProperty("type")
    private ToolbarItemType itemType = ToolbarItemType.Button;

    @JsonProperty("title")
    private String title;

    @JsonProperty("image")
    private String image;

    /** The width of a space in dp; 0 makes the space flexible. */
    @JsonProperty("width")
    private int width;

    @JsonProperty("elements")
    private List<SegmentedControlElement> elements = new ArrayList<>();

    @JsonProperty("on")
    private List<NavEvent> events = new ArrayList<>();

    public ToolbarItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public List<SegmentedControlElement> getElements() {
        return elements;
    }

    public List<NavEvent> getEvents() {
        return events;
    }
}
