/*
 * Passes each click on a BlocksNavFragment dialog to the static
 * BlocksNavFragment$DialogActions.handleDialogClick for the fragment given at construction. The
 * button index is ignored, so every button triggers the same handler.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.fragments.BlocksNavFragment$DialogActions;

public final class BlocksNavDialogClickListener implements DialogInterface.OnClickListener {
    private BlocksNavFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BlocksNavFragment$DialogActions.handleDialogClick(this.fragment);
    }

    public BlocksNavDialogClickListener(BlocksNavFragment blocksNavFragment) {
        this.fragment = blocksNavFragment;
    }
}
