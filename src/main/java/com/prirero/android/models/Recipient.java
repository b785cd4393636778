/*
 * Wraps a recipient whose id, token, name, sender and search text are templates taken from raw
 * JSON. They are rendered on demand against values built from the parsed JSON. The second
 * constructor takes a literal id and search text instead. toString yields the search text,
 * rendering it at most once and caching the result.
 */
package com.prirero.android.models;

import com.prirero.android.utils.RenderValues;

import java.util.Map;

import common.TemplateRenderer;

public class Recipient {

    protected String idTemplate;
    protected String searchTemplate;
    protected String senderTemplate;
    protected String tokenTemplate;
    protected String nameTemplate;

    private String cachedSearchString;
    private RenderValues localRenderValues;

    /**
     * json feeds the render values while rawJson supplies the unrendered templates; each rawJson
     * entry read here must be a String or absent, or the cast throws ClassCastException.
     */
    public Recipient(Map<String, Object> json, Map<String, ?> rawJson) {
        localRenderValues = new RenderValues(json);

        this.idTemplate = (String) rawJson.get("pid");
        this.searchTemplate = (String) rawJson.get("search");

        this.tokenTemplate = (String) rawJson.get("token");
        this.nameTemplate = (String) rawJson.get("name");
        this.senderTemplate = (String) rawJson.get("sender");
    }


    /**
     * Recipient whose token and search string are the given string.
     * @param id the recipient id
     * @param searchString the string to search by
     */
    public Recipient(String id, String searchString) {
        this.idTemplate = id;
        this.tokenTemplate = searchString;
        // Seeding the cache makes toString return searchString directly, so searchTemplate is
        // never rendered for this recipient.
        this.cachedSearchString = searchString;
    }

    public String getId() {
        return TemplateRenderer.render(this.idTemplate, this.localRenderValues);
    }

    public String getToken() {
        return TemplateRenderer.render(this.tokenTemplate, this.localRenderValues);
    }

    public String getName() {
        return TemplateRenderer.render(this.nameTemplate, this.localRenderValues);
    }

    public String getSenderName() {
        return TemplateRenderer.render(this.senderTemplate, this.localRenderValues);
    }

    private String getSearchTarget() {
        return TemplateRenderer.render(this.searchTemplate, this.localRenderValues);
    }

    @Override
    public String toString() {
        if (cachedSearchString == null)
            cachedSearchString = getSearchTarget();
        return cachedSearchString;
    }
}
