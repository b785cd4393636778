/*
 * Handles clicks on a child view by first telling its ParentView, then running each named event
 * function against the fragment. Names are resolved through EventRegistry one at a time.
 */
package o;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;

public final class EventActionClickListener implements View.OnClickListener {
    private ParentView.ChildView view;
    private java.util.List names;
    private Fragment fragment;

    public EventActionClickListener(final ParentView.ChildView view, final java.util.List names, final Fragment fragment) {
        this.view = view;
        this.names = names;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final ParentView.ChildView view2 = this.view;
        final java.util.List names = this.names;
        final Fragment fragment = this.fragment;

        ((ParentView) view2.getParent()).onChildClicked(view2);

        // A failure in one name is caught and logged, so the remaining names still run.
        for (String name : (java.util.List<String>) names) {
            try {
                final PrireRoFunction function = EventRegistry.lookup(name).find();
                // A name whose lookup yields no function is skipped silently.
                if (function != null) {
                    function.execute(fragment);
                }
            } catch (final Exception unused) {
                Logger.warn(LogTags.EVENTS, "Unable to execute event: " + name);
            }
        }
    }
}
