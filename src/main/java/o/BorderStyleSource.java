/*
 * Style source that also supplies border presets and a default preset.
 */
package o;

import java.util.List;

public interface BorderStyleSource extends StyleSource {
    List<BorderStylePreset> getBorderStylePresets();

    BorderStylePreset getDefaultBorderStylePreset();
}
