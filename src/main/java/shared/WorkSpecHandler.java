/*
 * Takes WorkSpec records to insert, accepts a tag, and reports whether enabled.
 */
package shared;

import androidx.work.impl.model.WorkSpec;

public interface WorkSpecHandler
{

    public abstract void insert(WorkSpec... workSpecs);

    public abstract void setTag(String tag);

    public abstract boolean isEnabled();
}
