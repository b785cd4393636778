package com.prirero.android.api;

import com.prirero.android.utils.RenderValues;

import java.util.HashMap;
import java.util.Map;

import common.TemplateRenderer;

/**
 * The address and headers of a request that a script names, their templates rendered with the app's values.
 */
public class UrlLoader {
    public final String url;
    public final Map<String, String> headers = new HashMap<>();

    public UrlLoader(String url, Map<String, String> headers) {
        RenderValues values = new RenderValues();
        this.url = TemplateRenderer.render(url, values);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                this.headers.put(TemplateRenderer.render(header.getKey(), values), TemplateRenderer.render(header.getValue(), values));
            }
        }
    }
}
