/*
 * Theme settings: default outline color, selectable colors, custom picker switch.
 */
package app;

import java.util.List;

public interface OutlineColorConfig extends ThemeBase
{
    int getDefaultOutlineColor();
    
    List<Integer> getAvailableOutlineColors();
    
    boolean customColorPickerEnabled();
}
