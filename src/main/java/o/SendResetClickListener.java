/*
 * On click, and only when the dialog's sendResetEmail object exists and reports isEnabled(29),
 * sends options built from its subscriber with mode 3 and flags -3, then dismisses the progress
 * dialog.
 */
package o;

import android.view.View;

public final class SendResetClickListener implements View.OnClickListener {
    public final ResetPasswordDialog.Presenter presenter;

    public SendResetClickListener(ResetPasswordDialog.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ResetPasswordDialog.Presenter presenter = this.presenter;
        if(presenter.dialog.sendResetEmail != null) {
            if(presenter.dialog.sendResetEmail.isEnabled(29)) {
                presenter.dialog.sendResetEmail.send(presenter.dialog.sendResetEmail.getSubscriber().getOptions().setMode(3).setFlags(-3).build());
                // Dismissal follows a send only, so otherwise the progress dialog stays open.
                presenter.dialog.progressDialog.dismiss();
            }
        }
    }
}
