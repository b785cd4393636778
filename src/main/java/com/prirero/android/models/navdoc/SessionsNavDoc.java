/*
 * Holds a sessions nav doc's row rendering settings, taken from its "render" JSON value. That
 * value is converted twice: once as a map from session type to RowRenderInfo, and once as a single
 * base RowRenderInfo. Lookups by session type give the map entry, or a new empty RowRenderInfo
 * when nothing matches. Row type and theme override lookups both go through that per-type lookup.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Map;

public class SessionsNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = -6733387726704993020L;

    private Map<String, RowRenderInfo> perSessionTypeRenders;
    private RowRenderInfo             baseRender;

    /**
     * When "render" was absent, a new RowRenderInfo is built on each call and never stored, so
     * changes made to it are lost.
     */
    @Override
    public RowRenderInfo getRenderInfo() {

        if(baseRender == null) {
            return new RowRenderInfo();
        }

        return baseRender;
    }

    /**
     * Jackson calls this for the "render" property; the same raw data becomes both the
     * per-session-type map and the base render.
     */
    @JsonProperty("render")
    void setRenderInfoPersistent(Object data) {

        ObjectMapper mapper = ObjectMapperFactory.getMapper();

        TypeFactory typeFactory =       mapper.getTypeFactory();
        MapLikeType map          =       typeFactory.
                                         constructMapLikeType(Map.class, String.class, RowRenderInfo.class);

        perSessionTypeRenders   =       mapper.convertValue(data, map);
        baseRender               =       mapper.convertValue(data, RowRenderInfo.class);
    }

    /**
     * If "render" was not set, or the session type is unknown, this gives a new empty
     * RowRenderInfo.
     */
    @Override
    public RowRenderInfo getRenderInfo(String sessionType) {

        RowRenderInfo rowRenderInfo = perSessionTypeRenders == null ? null : perSessionTypeRenders.get(sessionType);

        if(rowRenderInfo == null) {
            return new RowRenderInfo();
        }

        return rowRenderInfo;

    }

    /**
     * A null render type string gives RowRenderType.Null and an unknown one gives TextDoubleRow,
     * through fromString.
     */
    @Override
    public RowRenderType getRowRenderType(String sessionType) {
        SessionsNavDoc.RowRenderInfo renderInfo = getRenderInfo(sessionType);
        return RowRenderType.fromString(renderInfo.getRowNavRenderType());
    }


    /**
     * The session type's agenda type string is the key used for the per-type render lookup.
     */
    @Override
    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
        RowRenderInfo rowRenderInfo = getRenderInfo(sessionType.getAgendaType());
        return rowRenderInfo.getRowThemeOverride();
    }
}
