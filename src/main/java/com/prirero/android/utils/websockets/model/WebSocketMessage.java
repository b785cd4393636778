/*
 * Base for messages serialized to JSON for a WebSocket: subclasses supply the type, an optional
 * reply id marks that an answer is expected, and toString renders the whole message through one
 * shared Jackson mapper.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

import common.ErrorReporter;

public abstract class WebSocketMessage implements Serializable
{
    @JsonProperty("replyId")
    protected String replyId;
    protected String type;

    @JsonProperty("type")
    abstract public String getType();

    private static ObjectMapper objectMapper = ObjectMapperFactory.getMapper();

    /**
     * Stores the id and returns this same instance, so the call can be chained while a message is
     * being built.
     */
    public WebSocketMessage expectResponseFromServer(String replyId) {
        this.replyId = replyId;
        return this;
    }

    @Override
    public String toString() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            ErrorReporter.report(e);
            return super.toString();
        }
    }
}
