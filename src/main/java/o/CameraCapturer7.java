/*
 * Lookup contract that lists setNavMenulambda6 entries and resolves an onContextChanged from a
 * string.
 */
package o;

import java.util.List;

public interface CameraCapturer7 {
    List<setNavMenulambda6> effectTypeIsVoIP();

    onContextChanged findIgnoreUnknownProperties(String str);
}
