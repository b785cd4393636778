/*
 * Click handler that forwards a tap to the account screen's delete-confirmation routine, passing
 * along the screen, view and account captured when the listener was built.
 */
package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountClickListener implements View.OnClickListener
{
    private DBAccount account;
    private AccountScreen processor;
    private View view;
    
    @Override
    public final void onClick(final View view) {
        AccountScreen.showDeleteAccountConfirmation(this.processor, this.view, this.account);
    }
    
    public AccountClickListener(final AccountScreen processor, final View view, final DBAccount account) {
        this.processor = processor;
        this.view = view;
        this.account = account;
    }
}
