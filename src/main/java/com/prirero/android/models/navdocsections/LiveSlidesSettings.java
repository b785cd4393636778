/*
 * Holds live slides settings read from JSON, with defaults for the refresh interval, the request
 * timeout and the slides URL template. Only the annotated fields are bound. isValid requires a
 * session id, and getLiveSlidesUrl puts that id into the chosen template.
 */
package com.prirero.android.models.navdocsections;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

import common.TemplateRenderer;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LiveSlidesSettings implements Serializable {
    private static final long serialVersionUID = -8266353928211793177L;
    private static final String defaultLiveSlidesUrlTemplate
            = "{{cloudinstanceurl}}/_fphandler/api/v1/eid/{{{eid}}}/slidesession/{{{session_id}}}/slide";
    /**
     * Used when the JSON gives no value; the shown code gives no unit for either default.
     */
    private static final int defaultRefreshInterval = 2;
    private static final int defaultTimeOutInterval = 30;

    @JsonProperty("session_id")
    String mSessionId;

    @JsonProperty("refresh_interval")
    Integer mRefreshInterval;

    @JsonProperty("request_timeout")
    Integer mTimeOutToCancelRequest;

    @JsonProperty("session_url")
    String mLiveSlidesUrlTemplate;

    /**
     * An empty or missing session_id makes the settings invalid.
     */
    public boolean isValid(){
        return TextUtils.isEmpty(mSessionId) ? false : true;
    }

    public int getRefreshInterval() {
        return mRefreshInterval != null ? mRefreshInterval : defaultRefreshInterval;
    }

    /**
     * Returns a boxed Integer, but it is never null, because the default fills in a missing value.
     */
    public Integer getTimeOutToCancelRequest() {
        return mTimeOutToCancelRequest != null ? mTimeOutToCancelRequest : defaultTimeOutInterval;
    }

    public String getLiveSlidesUrl(){
        // An empty "session_url" counts as missing and falls back to the default template.
        String templateUrl = !TextUtils.isEmpty(mLiveSlidesUrlTemplate)
                ? mLiveSlidesUrlTemplate
                : defaultLiveSlidesUrlTemplate;
        RenderValues values = new RenderValues();
        // Only session_id is put into the values here; a null id is put in as it is.
        values.put("session_id", mSessionId);
        return TemplateRenderer.render(templateUrl, values);
    }
}
