package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

public final class NavigationBarClickListener implements View.OnClickListener {
    private NavigationBarAction action;
    private BlocksFragmentView view;

    /**
     * The clicked view is ignored; every click forwards the action given at construction.
     * From a blocks view, the clicked view is disabled until the action's script has run.
     */
    public final void onClick(View view) {
        if (this.view != null) {
            onBlocksViewClick(view);
            return;
        }
        Injection.INSTANCE.getAppScriptsExecutor().executeAppScript(this.action);
    }

    public NavigationBarClickListener(NavigationBarAction navigationBarAction) {
        this.action = navigationBarAction;
    }

    public NavigationBarClickListener(BlocksFragmentView view, NavigationBarAction action) {
        this.view = view;
        this.action = action;
    }

    private void onBlocksViewClick(final View it) {
        NavigationBarAction action = this.action;
        it.setEnabled(false);
        Injection.INSTANCE.getAppScriptsExecutor()
                .executeAppScript(action, () -> BlocksFragmentView.enableViewOnShow(it),
                        error -> BlocksFragmentView.enableViewOnHide(it));
    }

}
