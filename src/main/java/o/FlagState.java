/*
 * Two boolean flags with plain setters; the fields are public, so they can also be written
 * directly.
 */
package o;

public final class FlagState extends StateBase {
    public boolean enabled;
    public boolean visible;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
