/*
 * Extends the base settings with a default overlay text and whether it repeats.
 */
package o;

public interface OverlayTextSettings extends BaseSettings {
    boolean getDefaultRepeatOverlayTextSetting();

    String getDefaultOverlayText();
}
