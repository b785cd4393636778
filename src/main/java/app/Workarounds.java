/*
 * Builds a new list with each workaround added only when its isNeeded check passes, so the result
 * may be empty.
 */
package app;

import java.util.ArrayList;

public class Workarounds {
    static java.util.List<Workaround> loadWorkarounds() {
        ArrayList workarounds = new ArrayList();
        if (DeviceWorkaround.isNeeded()) {
            workarounds.add(new DeviceWorkaround());
        }
        if (PlatformWorkaround.isNeeded()) {
            workarounds.add(new PlatformWorkaround());
        }
        return workarounds;
    }
}
