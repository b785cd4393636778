package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.Map;

/**
 * Where a nav document or block gets its data: a server URL, an app script (js_path) or the
 * values given inline (enum, under "source").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSource implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        @JsonProperty("url") URL,
        @JsonProperty("appscript") JavaScript,
        @JsonProperty("enum") Enum
    }

    @JsonProperty("source_type")
    private Type sourceType;

    @JsonProperty("js_path")
    private String jsPath;

    @JsonProperty("url")
    private String sourceUrl;

    @JsonProperty("method")
    private String method;

    @JsonProperty("headers")
    private Map<String, String> sourceHeaders;

    @JsonProperty("params")
    private Map<String, Object> params;

    @JsonProperty("source")
    private Object source;

    @JsonProperty("reload_on")
    private Map<String, Object> reloadOn;

    @JsonProperty("render_response")
    private boolean renderResponse = true;

    /** The scan screen's camera settings ("hide_crosshair"). */
    @JsonProperty("camera")
    private Map<String, Object> camera;

    /** The scan screen's web page: "source", "headers", "height", "height_phone", "position", "scroll_enabled". */
    @JsonProperty("webview")
    private Map<String, Object> webview;

    /** The scan screen's own QR code, shown when present. */
    @JsonProperty("qr_code")
    private Object qrCode;

    /** A data source is in use when it names where its data comes from. */
    public boolean isEnabled() {
        return sourceType != null;
    }

    public Type getSourceType() {
        return sourceType;
    }

    public String getJsPath() {
        return jsPath;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getSourceHeaders() {
        return sourceHeaders;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object getSource() {
        return source;
    }

    /** The document ids, fp types and notices whose change reloads this source. */
    public ReloadTriggers getReloadTriggers() {
        return reloadOn == null ? new ReloadTriggers() : new ReloadTriggers(reloadOn);
    }

    public boolean shouldRenderResponse() {
        return renderResponse;
    }

    public Map<String, Object> getCamera() {
        return camera;
    }

    public Map<String, Object> getWebview() {
        return webview;
    }

    public boolean hasWebview() {
        return webview != null;
    }

    public String getWebviewSource() {
        return webviewString("source");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getWebviewHeaders() {
        return webview == null ? null : (Map<String, Object>) webview.get("headers");
    }

    public String getWebviewHeight() {
        return webviewString("height");
    }

    public String getWebviewHeightPhone() {
        return webviewString("height_phone");
    }

    public String getWebviewPosition() {
        return webviewString("position");
    }

    private String webviewString(String key) {
        Object value = webview == null ? null : webview.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean hasQRCode() {
        return qrCode != null;
    }

    public Object getQrCode() {
        return qrCode;
    }
}
