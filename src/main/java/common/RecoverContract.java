package common;

import android.os.Bundle;

/** Contract of the recover password page: the account's email is mailed a link to reset its password. */
public interface RecoverContract {

    interface View extends ActivationContract.ActivationView {
        void displayEmailInputHint(String emailInputHint);

        String getEmailInputValue();

        void setEmailInputValue(String email);

        void showRecoverSuccess(Bundle bundle);

        void showErrorOnEmailInputField(String errorMessage);
    }

    interface Presenter {
        void onViewCreated();

        void onSubmitClicked();

        void onEmailChanged(String email);
    }
}
