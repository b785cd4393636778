/*
 * Base type of a JSON tree, in which subclasses are expected to override the typed getters that
 * apply to them. The object and array getters check the concrete type and cast to it, while each
 * scalar getter throws UnsupportedOperationException naming the subclass unless overridden.
 * toString writes the element back out as lenient JSON text.
 */
package app;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {
    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        // String.valueOf calls toString, so the message contains the element serialized as JSON.
        throw new IllegalStateException("Not a JSON Object: ".concat(String.valueOf(this)));
    }

    public final JsonArray getAsJsonArray() {
        if (this instanceof JsonArray) {
            return (JsonArray) this;
        }
        throw new IllegalStateException("Not a JSON Array: ".concat(String.valueOf(this)));
    }

    public boolean getAsBoolean() {
        // Throwing with the simple class name shows which node kind was read as the wrong type.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public Number getAsNumber() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    // Serializes this element leniently as JSON text.
    @Override
    public String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonStreamWriter jsonWriter = new JsonStreamWriter(stringWriter);
            jsonWriter.lenient = true;
            JsonAdapters.ELEMENT_ADAPTER.write(jsonWriter, this);
            return stringWriter.toString();
        } catch (IOException e) {
            // The output is built in memory, so an IOException is treated as impossible and
            // rethrown unchecked.
            throw new AssertionError(e);
        }
    }
}
