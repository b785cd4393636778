/*
 * Dialog button listener that takes an AccountsDialog, a view and a DBAccount when built and
 * passes them to AccountsDialog.removeAccount on click.
 */
package o;

import android.content.DialogInterface;
import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class RemoveAccountClickListener implements DialogInterface.OnClickListener {
   private AccountsDialog processor;
   private View view;
   private DBAccount account;

   public RemoveAccountClickListener(AccountsDialog processor, View view, DBAccount account) {
      this.processor = processor;
      this.view = view;
      this.account = account;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog and which arguments are ignored, so any button given this listener removes the
      // account.
      AccountsDialog.removeAccount(this.processor, this.view, this.account);
   }
}
