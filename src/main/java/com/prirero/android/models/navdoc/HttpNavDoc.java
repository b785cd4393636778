package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/** A document whose screen loads a page: its url and the headers sent with it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HttpNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    protected String url;

    @JsonProperty("headers")
    protected Map<String, String> requestHeaders;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getRequestHeaders() {
        if (requestHeaders == null) {
            requestHeaders = new HashMap<>();
        }
        return requestHeaders;
    }
}
