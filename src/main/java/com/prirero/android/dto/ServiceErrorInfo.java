/*
 * Holds an error text and an optional numeric code parsed from a server error response body.
 * fromErrorResponse reads the JSON through the shared mapper. Field auto-detection is off, so only
 * the annotated accessors bind, and they map the error_code and error keys.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;

import common.ErrorReporter;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class ServiceErrorInfo implements Serializable {

    private static final long serialVersionUID = 8864845309405215121L;

    /**
     * Returned both for a null response and for JSON that cannot be parsed, so callers get this
     * one shared instance, with no code and no text, instead of null.
     */
    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();

    protected String errorText = null;

    protected Integer errorCode = null;

    /**
     * Example: {"error":"Bad","error_code":7} yields text Bad and code 7, while a missing or null
     * error_code leaves the code null. Parse failures are reported, not rethrown.
     */
    public static ServiceErrorInfo fromErrorResponse(String response) {
        if (response == null) {
            return nullStateObject;
        } else {
            try {
                return ObjectMapperFactory.getMapper().readValue(response, ServiceErrorInfo.class);
            } catch (IOException e) {
                ErrorReporter.error("Unable to parse server error response", e);
                return nullStateObject;
            }
        }
    }

    @JsonIgnore
    public boolean isErrorCodePresent() {
        return errorCode != null;
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return errorCode;
    }

    @JsonIgnore
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Jackson binds error_code through this boxed setter, so a JSON null stays null and
     * isErrorCodePresent reports false.
     */
    @JsonProperty("error_code")
    private void setErrorCodeFromJson(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{" +
                "errorText='" + errorText + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }

}
