/*
 * Callback contract that applies options to a ModuleConfig given a Context.
 */
package app;

import android.content.Context;

@Deprecated
public interface ConfigModule
{
    void applyOptions(final Context p0, final ModuleConfig p1);
}
