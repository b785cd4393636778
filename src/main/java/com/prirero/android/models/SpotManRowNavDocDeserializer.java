/*
 * Delegates SpotManRowNavDoc deserialization to a wrapped Jackson deserializer. An IOException
 * during parsing becomes a logged error and a null result rather than a failure of the whole read.
 * Resolution is forwarded to the wrapped deserializer, so it must implement
 * ResolvableDeserializer.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import common.ErrorReporter;

public class SpotManRowNavDocDeserializer extends StdDeserializer<SpotManRowNavDoc> implements ResolvableDeserializer {
    protected static final String TAG = "SpotManRowNavDocDeserializer";

    private static final long serialVersionUID = 7923585097068641765L;
    /**
     * Does the actual parsing; its result is cast to SpotManRowNavDoc.
     */
    private final JsonDeserializer<?> wrappedDeserializer;

    public SpotManRowNavDocDeserializer(JsonDeserializer<?> wrappedDeserializer) {
        super(SpotManRowNavDoc.class);

        this.wrappedDeserializer = wrappedDeserializer;
    }

    @Override
    public SpotManRowNavDoc deserialize(JsonParser jp, DeserializationContext ctxt) {
        SpotManRowNavDoc navDoc;

        try {
            navDoc = (SpotManRowNavDoc) wrappedDeserializer.deserialize(jp, ctxt);
        } catch (IOException e) {
            ErrorReporter.logError(e);
            // Null goes back to the caller, so any field holding a SpotManRowNavDoc must tolerate
            // null after a parse error.
            navDoc = null;
        }

        return navDoc;
    }

    @Override
    public void resolve(DeserializationContext ctxt) throws JsonMappingException {
        ((ResolvableDeserializer) wrappedDeserializer).resolve(ctxt);
    }

}
