/*
 * Abstract scheduling interface for work items, offering unique named enqueue and cancel as well
 * as plain batch enqueue; getInstance delegates to WorkManagerProvider.
 */
package o;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;

import java.util.Collections;
import java.util.List;

public abstract class WorkRequester {
    public abstract WorkOperation cancelUniqueWork(String uniqueWorkName);

    public abstract WorkOperation enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, List<WorkItem> workItems);

    /**
     * Wraps the single item in a singleton list and delegates, so implementations only have to
     * handle the list form.
     */
    public final WorkOperation enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, WorkItem workItem) {
        return enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, Collections.singletonList(workItem));
    }

    public abstract WorkOperation enqueue(List<? extends BaseWorkItem> workItems);

    public static WorkRequester getInstance(Context context) {
        return WorkManagerProvider.getInstance(context);
    }
}
