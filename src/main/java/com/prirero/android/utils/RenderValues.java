package com.prirero.android.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that templates ({{key}}) are rendered with: the app-wide values (the active event,
 * its credentials, the device's ip address) followed by the values given to the constructor.
 */
public class RenderValues extends HashMap<String, Object> {

    private static final Map<String, Object> globalValues = new LinkedHashMap<>();

    public RenderValues() {
        super();
        synchronized (globalValues) {
            putAll(globalValues);
        }
    }

    public RenderValues(Map<String, ?> values) {
        this();
        if (values != null) {
            putAll(values);
        }
    }

    /** Adds or replaces app-wide values, seen by every RenderValues built afterwards. */
    public static void updateValues(Map<String, ?> values) {
        synchronized (globalValues) {
            globalValues.putAll(values);
        }
    }

    /** Makes the fields of the active event (eid, pid, auth_key, ...) app-wide values. */
    @SuppressWarnings("unchecked")
    public static void updateEvent(Object event) {
        updateValues(new ObjectMapper().convertValue(event, Map.class));
    }

    /** args holds a key and its value, which becomes an app-wide value. */
    public static Object dispatch(Object[] args, int a, int b, int c) {
        synchronized (globalValues) {
            globalValues.put((String) args[0], args[1]);
        }
        return null;
    }
}
