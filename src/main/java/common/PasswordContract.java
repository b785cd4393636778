package common;

/** Contract of the account password page: the password of the email's account signs in; a link leads to password recovery. */
public interface PasswordContract {

    interface View extends ActivationContract.ActivationView {
        String getPasswordInputValue();

        void displayPasswordInputHint(String passwordInputHint);

        void displayForgotPasswordText(String forgotPasswordText);

        void showErrorOnPasswordInputField(String errorMessage);

        void hideForgotPasswordText();

        void showForgotPasswordText();

        void showRecoverPasswordFragment(String email);
    }

    interface Presenter {
        void onViewCreated();

        void onSubmitClicked();

        void onPasswordTextChanged();

        void onForgotPasswordClicked();
    }
}
