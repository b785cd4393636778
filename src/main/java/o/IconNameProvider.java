/*
 * Supplies the list of available icon names and a default name.
 */
package o;

import java.util.List;

public interface IconNameProvider extends ProviderBase {
    List<String> getAvailableIconNames();

    String getDefaultIconName();
}
