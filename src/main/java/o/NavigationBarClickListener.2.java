package o;

import android.view.View;

import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

public final class NavigationBarClickListener implements View.OnClickListener {

    private NavigationBarAction action;
    private BlocksFragmentView view;

    public NavigationBarClickListener(BlocksFragmentView view, NavigationBarAction action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onClick(final View it) {
        FragmentHostView view = this.view;
        NavigationBarAction action = this.action;
        it.setEnabled(false);
        ((BlocksNavFragment)view.hostFragment)
                .handleNavigationAction(action, () -> BlocksFragmentView.enableViewOnShow(it),
                        new NavigationViewCallback(it));
    }

}
