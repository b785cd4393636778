/*
 * Base for agenda row data that Jackson builds polymorphically. The row_type property picks
 * RegularAgendaRowInfo, BannerAgendaRowInfo or MasterAgendaRowInfo, and RegularAgendaRowInfo is
 * used when row_type is missing. Only fields are bound, since getter and setter detection is off.
 * Timestamps are epoch seconds, compared with the current time to tell past and live rows.
 */
package com.prirero.android.models.agenda;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Holds the data for a row in the agenda.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = BaseAgendaRowInfo.ROW_TYPE,
        visible = true,
        defaultImpl = RegularAgendaRowInfo.class
)
@JsonSubTypes({
        @JsonSubTypes.Type(value = RegularAgendaRowInfo.class, name = "regular"),
        @JsonSubTypes.Type(value = BannerAgendaRowInfo.class, name = "banner"),
        @JsonSubTypes.Type(value = MasterAgendaRowInfo.class, name = "master"),
})
public abstract class BaseAgendaRowInfo implements Serializable, AgendaDayRecyclerAdapter.AgendaBinder {
    private static final long serialVersionUID = -7099956628142105156L;

    // Because the type info is visible, row_type stays in the stream after the subtype is chosen,
    // so rowType is still filled.
    public static final String ROW_TYPE = "row_type";
    public static final String ROW_TYPE_MASTER = "master";


    @JsonProperty("row_type")
    public String rowType;
    @JsonProperty("id")
    public String id;
    @JsonProperty("start")
    public String start;
    // Epoch seconds, not milliseconds: the checks below divide the current millis by 1000 before
    // comparing.
    @JsonProperty("start_ts")
    public Long startTimestamp;
    @JsonProperty("end")
    public String end;
    @JsonProperty("end_ts")
    public Long endTimestamp;
    @JsonProperty("next_page")
    public Map<String, Object> nextPage;
    @JsonProperty("title")
    public String title;
    @JsonProperty("subtitle")
    public String subtitle;
    @JsonProperty("description")
    public String description;
    @JsonProperty("actions")
    public List<Map<String, Object>> actions;
    @JsonProperty("registered")
    public boolean isRegistered;

    public String getRowType() {
        return rowType;
    }

    public String getId() {
        return id;
    }

    public String getStart() {
        return start;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public String getEnd() {
        return end;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public Map<String, Object> getNextPage() {
        return nextPage;
    }

    public List<Map<String, Object>> getActions() {
        return actions;
    }

    // A row without an end timestamp never counts as past. For end 1000 and a current time of
    // 1000.9 s, floored to 1000, the row is not yet past.
    protected Boolean isInThePast() {
        if (endTimestamp == null)
            return false;

        long nowSeconds = DateTime.now().getMillis() / 1000L;
        return endTimestamp < nowSeconds;
    }

    // The interval is half-open: with start 100 and end 200, a current time of 100 is live and 200
    // is not. A missing bound means not live.
    protected Boolean isLive() {
        if (startTimestamp == null || endTimestamp == null)
            return false;

        long nowSeconds = DateTime.now().getMillis() / 1000L;
        return (startTimestamp <= nowSeconds && nowSeconds < endTimestamp);
    }

}
