/*
 * Abstract source of a Context, a name, and primary and secondary Controller instances.
 */
package o;

import android.content.Context;

public abstract class ControllerProvider {
    public abstract Context getContext();

    public abstract Controller getPrimaryController();

    public abstract String getName();

    public abstract Controller getSecondaryController();
}
