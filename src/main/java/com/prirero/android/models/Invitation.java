package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** An event that an account is invited to, as the directory lists it; it may hold sub-events. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {
    public String eid;
    public String pid;
    public String actcode;
    public String stage;
    public Object title;
    public Object subtitle;
    public Object venue;
    public String timezone;
    @JsonProperty("start_date")
    public Long startDate = 0L;
    @JsonProperty("end_date")
    public Long endDate = 0L;
    public String nodeUrl;
    @JsonProperty("category_id")
    public String categoryId;
    public List<Invitation> invitations;
}
