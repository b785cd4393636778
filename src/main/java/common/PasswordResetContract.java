package common;

import o.AccountCreateContract;

/** Contract of the reset password page: a reset token and a new password, typed twice, set the account's password. */
public interface PasswordResetContract {

    interface View extends AccountCreateContract.NewPasswordView {
        void showAccountLoginFragment();
    }

    interface Presenter {
        void onViewCreated();

        void onButtonClicked();

        void onPasswordChanged(String password);

        void onConfirmChanged();
    }
}
