/*
 * Dialog click listener bound to one BlocksNavFragment. Every click, whatever the dialog or button
 * index, is forwarded to BlocksNavFragment$DialogActions.onDialogClick with that fragment.
 */
package o;

import com.prirero.android.fragments.BlocksNavFragment$DialogActions;

public final class NavFragmentDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private com.prirero.android.fragments.BlocksNavFragment fragment;

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        BlocksNavFragment$DialogActions.onDialogClick(this.fragment);
    }

    public NavFragmentDialogClickListener(com.prirero.android.fragments.BlocksNavFragment blocksNavFragment) {
        this.fragment = blocksNavFragment;
    }
}
