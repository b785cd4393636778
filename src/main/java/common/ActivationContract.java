package common;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;

/**
 * Contract between an activation page (ActivationPageFragment and its subclasses) and its presenter.
 * Java, so that pages override getLifecycleOwner() and presenters read it as lifecycleOwner.
 */
public interface ActivationContract {

    interface ActivationView {
        void displayTitleText(String title);

        void displayDescriptionText(String description);

        void displayButtonText(String text);

        void enableButton();

        void disableButton();

        void showButton();

        void hideButton();

        void setButtonColor(int buttonBackgroundColor);

        void setButtonFontColor(int buttonTextColor);

        void showProgressBar();

        void hideProgressBar();

        /** Opens a destination; clearPreviousFragments empties the back stack first. */
        void showFragment(int resId, Bundle args, boolean addToBackStack, boolean clearPreviousFragments);

        void showToastMessage(String text);

        void showActivationEmailLoginFragment();

        void showActivationThirdPartyLoginFragment();

        void showActivationSsoFragment();

        void showActivationEventLoginFragment();

        void showActivationAccountLoginLandingFragment();

        void showActivationUniversalLoginFragment();

        void showActivationWithScanFragment();

        void showActivationListPageFragment();

        /** The event's legal requirements; accepting them activates activationCode. */
        void showEventPolicyDialog(String activationCode, ArrayList<LegalRequirement> legalRequirements);

        void showEventListFragment(String email);

        void showDialog(String title, String message, String positiveButtonTitle, String negativeButtonTitle, Object additionalArg);

        void showNoInternetDialog();

        void showBackEndErrorDialog(int messageId, String messageKey);

        LifecycleOwner getLifecycleOwner();
    }

    interface ActivationPresenter {
        void start();

        /** Activates the event of the code: its download and sync start. */
        void activateWithCode(String activationCode);

        void onDialogButtonClicked();

        /** The page's view is gone. */
        void onScreenBlur();
    }
}
