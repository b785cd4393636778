package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A screen as the server describes it: its id, nav type (blocks_list_nav, enum_nav, ...), title
 * and data source, with the texts and templates its rows are rendered with. It travels to its
 * fragment in the "nav_doc" argument.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavDoc implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    protected String id;

    @JsonProperty("type")
    protected String type;

    @JsonProperty("title")
    protected String title;

    @JsonProperty("data_source")
    protected DataSource dataSource;

    @JsonProperty("fullscreen")
    protected boolean fullscreen;

    @JsonProperty("no_cache")
    protected boolean noCache;

    @JsonProperty("i18n")
    protected Map<String, Object> i18n;

    @JsonProperty("mustache_templates")
    protected Map<String, String> mustacheTemplates;

    @JsonProperty("ds_context")
    protected Map<String, Object> dsContext;

    @JsonProperty("analytic_params")
    protected Map<String, Object> analyticParams;

    private transient SourceLoader sourceLoader;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public Map<String, Object> getI18n() {
        if (i18n == null) {
            i18n = new HashMap<>();
        }
        return i18n;
    }

    public Map<String, String> getMustacheTemplates() {
        if (mustacheTemplates == null) {
            mustacheTemplates = new HashMap<>();
        }
        return mustacheTemplates;
    }

    public String getMustacheTemplate(String key) {
        return getMustacheTemplates().get(key);
    }

    public Map<String, Object> getDsContext() {
        if (dsContext == null) {
            dsContext = new HashMap<>();
        }
        return dsContext;
    }

    public Map<String, Object> getAnalyticParams() {
        return analyticParams;
    }

    /** Loads the document's data from its data source; null for a document without one. */
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource, id);
        }
        return sourceLoader;
    }
}
