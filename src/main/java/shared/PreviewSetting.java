/*
 * A setting that also reports whether preview is enabled.
 */
package shared;

public interface PreviewSetting extends Setting {

    public abstract boolean isPreviewEnabled();
}
