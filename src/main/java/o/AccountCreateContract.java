package o;

import android.os.Bundle;

import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;

import common.ActivationContract;

/** Contract of the account creation page: a password, typed twice, creates the account of the email; its strength shows as it is typed. */
public interface AccountCreateContract {

    /** A page that shows the strength of the password typed in it. */
    interface PasswordStrengthView extends ActivationContract.ActivationView {
        /** colorCode is a colour resource. */
        void displayPasswordDescription(String description, int colorCode);
    }

    /** A page where a new password is typed twice; the second field shows whether they match. */
    interface NewPasswordView extends PasswordStrengthView {
        void displayPasswordInputHint(String passwordInputHint);

        void displayPasswordConfirmationInputHint(String passwordConfirmationInputHint);

        String getPasswordInputValue();

        String getPasswordConfirmationInputValue();

        void displayPasswordConfirmMatch(String message);

        void displayPasswordConfirmNotMatch(String message);

        void showErrorDialog(String title, String message, String positiveButtonLabel);
    }

    interface AccountCreateView extends NewPasswordView {
        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);

        void showNoticesHtml(String html);

        void showActivationSuccess(Bundle bundle);
    }

    interface AccountCreatePresenter {
        void onViewCreated();

        void onCreateAccountClicked();

        void onPasswordChanged(String password);

        void onPasswordConfirmChanged(String confirmation);

        void onPolicyCheckChanged();
    }
}
