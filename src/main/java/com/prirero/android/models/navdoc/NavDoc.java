package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.annotation.JsonTypeResolver;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.jsontype.impl.StdTypeResolverBuilder;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.LifecycleAppScripts;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.modules.meeting.data.MeetingNavDoc;
import com.prirero.android.notes.model.NoteNavDoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen as the server describes it: its id, nav type (blocks_list_nav, enum_nav, ...), title
 * and data source, with the texts and templates its rows are rendered with. It travels to its
 * fragment in the "nav_doc" argument. Read as NavDoc, a document is of the class its type names;
 * read as a subclass, it is of that class whatever its type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = NavDoc.class)
@JsonTypeResolver(NavDoc.TypeResolver.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = EnumNavDoc.class, name = "enum_nav"),
        @JsonSubTypes.Type(value = BlocksListNavDoc.class, name = "blocks_list_nav"),
        @JsonSubTypes.Type(value = MessageNavDoc.class, names = {"conversation_nav", "newmessage_nav"}),
        @JsonSubTypes.Type(value = DecoratedNavDoc.class, names = {"list_nav", "paginated_list_nav"}),
        @JsonSubTypes.Type(value = NoteNavDoc.class, name = "note_nav"),
        @JsonSubTypes.Type(value = MeetingNavDoc.class, name = "newmeeting_nav"),
        @JsonSubTypes.Type(value = WebViewNavDoc.class, names = {"scan_nav", "webview_nav", "livestream_nav"}),
        @JsonSubTypes.Type(value = ScannerNavDoc.class, name = "scanner_nav"),
        @JsonSubTypes.Type(value = SessionsNavDoc.class, name = "sessionslist_nav"),
        @JsonSubTypes.Type(value = AgendaNavDoc.class, name = "agenda_nav"),
        @JsonSubTypes.Type(value = DocumentNavDoc.class, name = "document_nav"),
        @JsonSubTypes.Type(value = MediaNavDoc.class, name = "media_nav")
})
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

    @JsonProperty("remote_ds")
    protected Map<String, Object> remoteDs;
    @JsonProperty("navigation_bar_actions")
    protected List<NavigationBarAction> navigationBarActions = new ArrayList<>();

    @JsonProperty("toolbar")
    protected List<ToolbarItem> toolbar = new ArrayList<>();

    @JsonProperty("lifecycle_app_scripts")
    protected LifecycleAppScripts lifecycleAppScripts = new LifecycleAppScripts();

    private transient SourceLoader sourceLoader;

    public String getId() {
        return id;
    }

    /** The screen that the document's type opens (UNKNOWN for a type that has none). */
    @JsonIgnore
    public NavDirectionsType getNavDirectionsType() {
        return NavDirectionsType.fromNavString(type);
    }

    public String getType() {
        return type;
    }

    /** The paginated data source of a list screen, null for a screen without one. */
    public Map<String, Object> getRemoteDs() {
        return remoteDs;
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

    /** The events run when one of the document's rows is tapped. */
    @JsonProperty("on")
    protected ArrayList<NavEvent> navEventSpecs = new ArrayList<>();

    /** The filters of the server list (remote_ds) that this document pages through. */
    @JsonProperty("remote_ds_filters")
    protected Map<String, Object> remoteDsFilters;

    @JsonProperty("grid")
    protected boolean grid;

    public ArrayList<NavEvent> getNavEventSpecs() {
        return navEventSpecs == null ? new ArrayList<>() : navEventSpecs;
    }

    public Map<String, Object> getRemoteDsFilters() {
        return remoteDsFilters;
    }

    /** Whether the rows are laid out in a grid rather than a list. */
    public boolean useGridLayout() {
        return grid;
    }

    /** Picks the class by type only where a document is read as NavDoc itself. */
    public static class TypeResolver extends StdTypeResolverBuilder {
        @Override
        public TypeDeserializer buildTypeDeserializer(DeserializationConfig config, JavaType baseType, Collection<NamedType> subtypes) {
            return baseType.hasRawClass(NavDoc.class) ? super.buildTypeDeserializer(config, baseType, subtypes) : null;
        }
    }

    /** How a document's rows are rendered; paginated lists name how their pages are titled. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RenderInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("pagination")
        protected PaginationTemplates paginationTemplates = new PaginationTemplates();

        public PaginationTemplates getPaginationTemplates() {
            return paginationTemplates == null ? new PaginationTemplates() : paginationTemplates;
        }

        /** The title of a page, and the key of the page shown first, as templates. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class PaginationTemplates implements Serializable {
            private static final long serialVersionUID = 1L;

            @JsonProperty("title")
            protected String title;

            @JsonProperty("start_page_key")
            protected String startPageKey;

            public String getTitle() {
                return title;
            }

            public String getStartPageKey() {
                return startPageKey;
            }
        }
    }

    /** Loads the document's data from its data source; null for a document without one. */
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource, id);
        }
        return sourceLoader;
    }

    public List<NavigationBarAction> getNavigationBarActions() {
        return navigationBarActions;
    }

    public List<ToolbarItem> getToolbar() {
        return toolbar;
    }

    public LifecycleAppScripts getLifecycleAppScripts() {
        return lifecycleAppScripts;
    }
}
