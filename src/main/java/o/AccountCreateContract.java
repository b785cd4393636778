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

    interface AccountCreateView extends PasswordStrengthView {
        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);

        void showNoticesHtml(String html);

        void displayPasswordInputHint(String passwordInputHint);

        void displayPasswordConfirmationInputHint(String passwordConfirmationInputHint);

        String getPasswordInputValue();

        String getPasswordConfirmationInputValue();

        void displayPasswordConfirmMatch(String message);

        void displayPasswordConfirmNotMatch(String message);

        void showActivationSuccess(Bundle bundle);

        void showErrorDialog(String title, String message, String labelPositiveButton);
    }

    interface AccountCreatePresenter {
        void onViewCreated();

        void onCreateAccountClicked();

        void onPasswordChanged(String password);

        void onPasswordConfirmChanged(String confirmation);

        void onPolicyCheckChanged();
    }
}
