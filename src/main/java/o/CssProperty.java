/*
 * Holds one CSS key/value pair in two mutable public fields.
 */
package o;

public final class CssProperty {
    public String key;
    public String value;

    CssProperty() {
    }

    /**
     * For example, key "color" and value "red" give CssProperty{key='color', value='red'}.
     */
    @Override
    public final String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("CssProperty{key='");
        sb.append(this.key);
        sb.append('\'');
        sb.append(", value='");
        sb.append(this.value);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
