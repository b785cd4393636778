/*
 * Bridges a dialog's key, click and dismiss callbacks to a DataSource2 and a DialogController.
 * Back and menu presses are tracked through the window's key dispatcher state so that only a full
 * press cancels the source and closes the dialog, and all other keys go to the source as
 * shortcuts. Item clicks are resolved through the controller's adapter, which is built on first
 * use. The constructor sets only the source, so dialog and controller must be assigned before any
 * callback runs.
 */
package o;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import o.DismissSupport.DismissHandler;

final class AlertDialogHandler implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, DismissHandler {
    /**
     * Stays null unless assigned elsewhere; no method here reads it.
     */
    private DismissHandler dismissHandler;
    /**
     * Read by onKey and dismiss, so it must be set before key events arrive.
     */
    AlertDialog dialog;
    DialogController controller;
    DataSource2 dataSource;

    public AlertDialogHandler(DataSource2 dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Keys 82 and 4 are KeyEvent's menu and back codes. A first, non-repeated down (action 0)
     * starts tracking and is consumed. A later up (action 1) that was not canceled and was tracked
     * cancels the source and closes the dialog. Any other key, or a branch where the window, decor
     * or dispatcher state is null, falls through to performShortcut.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Window window;
        View decor;
        KeyEvent.DispatcherState state;
        if (keyCode == 82 || keyCode == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                window = this.dialog.getWindow();
                if (window != null) {
                    decor = window.getDecorView();
                    if (decor != null) {
                        state = decor.getKeyDispatcherState();
                        if (state != null) {
                            state.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                window = this.dialog.getWindow();
                if (window != null) {
                    decor = window.getDecorView();
                    if (decor != null) {
                        state = decor.getKeyDispatcherState();
                        if (state != null && state.isTracking(event)) {
                            dataSource.cancel(true);
                            // Closes the dialog passed to this callback, not the field.
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        return dataSource.performShortcut(keyCode, event, 0);
    }

    /**
     * Whatever closes the dialog, the controller is told with the immediate flag set to true.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        controller.dismiss(dataSource, true);
    }

    /**
     * Always reports false, whatever source is asked about.
     */
    @Override
    public final boolean canDismiss(DataSource2 source) {
        return false;
    }

    /**
     * Closes the dialog when asked to close immediately or when the source is the one this handler
     * owns. A null dialog is skipped.
     */
    @Override
    public final void dismiss(DataSource2 source, boolean immediate) {
        DataSource2 currentSource = this.dataSource;
        if (immediate || source == currentSource) {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The adapter is created and stored on the controller only the first time it is needed. Later
     * clicks reuse it to map the clicked position to a ListItem before selecting it.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DataSource2 source = this.dataSource;
        DialogController controller = this.controller;
        DialogController.ItemAdapter adapter;
        if (controller.adapter == null) {
            adapter = controller.new ItemAdapter();
            controller.adapter = adapter;
        }
        source.selectItem((ListItem) controller.adapter.getItem(which), null, 0);
    }
}
