/*
 * An abstract entry with a key and an optional fallback name that writes a value into a
 * PropertyWriter.
 */
package o;

public abstract class ConfigEntry {

    private Object tag;
    private String label;
    private String key;
    private String fallbackName;

    /**
     * A set fallbackName replaces the label passed in, and the value is written via
     * String.valueOf, so null becomes "null".
     */
    public boolean writeTo(PropertyWriter writer, String localizedLabel, Object rawValue) {
        if (fallbackName != null) localizedLabel = fallbackName;
        writer.put(localizedLabel, String.valueOf(rawValue));
        return false;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String propertyName) {
        key = propertyName;
    }

    public final void setFallbackName(String label) {
        fallbackName = label;
    }
}
