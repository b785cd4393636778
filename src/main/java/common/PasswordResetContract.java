package common;

import o.AccountCreateContract;

/** Contract of the reset password page: a reset token and a new password, typed twice, set the account's password. */
public interface PasswordResetContract {

    interface View extends AccountCreateContract.PasswordStrengthView {
        void displayPasswordInputHint(String passwordInputHint);

        void displayPasswordConfirmationInputHint(String passwordConfirmationInputHint);

        String getPasswordInputValue();

        String getPasswordConfirmationInputValue();

        void displayPasswordConfirmMatch(String message);

        void displayPasswordConfirmNotMatch(String message);

        void showAccountLoginFragment();

        void showErrorDialog(String title, String message, String positiveButtonLabel);
    }

    interface Presenter {
        void onViewCreated();

        void onButtonClicked();

        void onPasswordChanged(String password);

        void onConfirmChanged();
    }
}
