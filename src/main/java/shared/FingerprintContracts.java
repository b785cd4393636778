package shared;

import android.hardware.fingerprint.FingerprintManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** The app and event locks' fingerprint dialogs and what they tell when a fingerprint matched. */
public interface FingerprintContracts {
    interface DialogCallback {
        Fragment getParentView();

        void setCryptoObject(FingerprintManager.CryptoObject cryptoObject);

        void hide();

        void show(FragmentManager manager);
    }

    interface UserActionListener {
        void onUnlocked();
    }
}
